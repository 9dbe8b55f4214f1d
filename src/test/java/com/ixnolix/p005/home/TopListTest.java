/*
 * Checks the full recommended and newcomer lists that open from the home tab; both page by eight
 * and ask again for a page that failed. With ten women, the first page holds 8, the second holds
 * 2, and a further pull only shows the no-more toast. list and nickname read the RecyclerView
 * inside the pull-to-refresh container.
 */
package com.ixnolix.p005.home;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixnolix.cnlib.ui.pulltorefresh.PullToRefreshRecyclerView;
import com.ixnolix.p005.AppDriver;
import com.ixnolix.p005.AppTestSupport;
import com.ixnolix.p005.R;
import com.ixnolix.p005.home.activity.TopListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recommended and newcomer lists, 8 a page. */
@RunWith(RobolectricTestRunner.class)
public class TopListTest {

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
    }

    private static RecyclerView list(AppDriver d) {
        return ((PullToRefreshRecyclerView) d.find("rv_top_list")).getRefreshableView();
    }

    private static String nickname(AppDriver d, int n) {
        // Position n must be laid out, since only rows that are laid out have a view holder.
        return ((TextView) list(d).findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.tv_nickname)).getText().toString();
    }

    @Test
    public void bothListsPageByEightAndAFailedPageIsAskedForAgain() {
        HomeFeedTest.women(10);
        AppTestSupport.createUser("13900000001", "pw1234", 1, "男1");
        AppDriver d = AppTestSupport.signIn("13900000001", "pw1234");
        d.waitFor(() -> d.has("btn_top_all"));

        d.click("btn_top_all").current(TopListActivity.class);
        assertEquals("推荐", d.text("tv_title"));
        d.waitFor(() -> list(d).getAdapter().getItemCount() == 8);
        HomeFeedTest.pullUpAtEnd(d, "rv_top_list");
        d.waitFor(() -> list(d).getAdapter().getItemCount() == 10);
        HomeFeedTest.pullUpAtEnd(d, "rv_top_list");
        d.waitFor(() -> "没有更多了".equals(d.toast()));

        d.back().click("btn_new_all").current(TopListActivity.class);
        assertEquals("新人", d.text("tv_title"));
        d.waitFor(() -> list(d).getAdapter().getItemCount() == 8);
        // The newcomer list starts with the woman created last.
        assertEquals("女10", nickname(d, 0));
        // The stub fails the next newcomer page, so the count stays at 8; the next pull asks for
        // the same page again and brings it to 10.
        AppTestSupport.call("stub/fail", null, "path", "dinner/change_new");
        HomeFeedTest.pullUpAtEnd(d, "rv_top_list");
        d.waitFor(() -> d.toast().startsWith("服务器繁忙"));
        assertEquals(8, list(d).getAdapter().getItemCount());
        HomeFeedTest.pullUpAtEnd(d, "rv_top_list");
        d.waitFor(() -> list(d).getAdapter().getItemCount() == 10);
    }
}
