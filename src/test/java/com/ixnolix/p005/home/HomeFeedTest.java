/*
 * Checks the main screen's home tab against a stub backend: which users the feed lists, paging
 * with pull-to-refresh, pinning oneself and where each banner leads. Each test creates its users,
 * signs in as a man and waits on list sizes, because the lists fill asynchronously. count,
 * nickname, women and pullUpAtEnd are static so that the other home tests can reuse them.
 */
package com.ixnolix.p005.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.cnlib.ui.pulltorefresh.PullToRefreshBase;
import com.ixnolix.p005.AppDriver;
import com.ixnolix.p005.AppTestSupport;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.framework.activity.JsWebActivity;
import com.ixnolix.p005.app.common.framework.activity.WebActivity;
import com.ixnolix.p005.home.activity.TaPersonWomanActivity;
import com.ixnolix.p005.main.activity.MainActivity;
import com.ixnolix.p005.person.activity.InviteFriendsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Home feed on the main screen's home tab, and the start's route to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
    }

    /**
     * Reads the adapter's count, so items that are bound but not laid out on screen are counted
     * too.
     */
    static int count(AppDriver d, String list) {
        return ((RecyclerView) d.find(list)).getAdapter().getItemCount();
    }

    /**
     * Works only for a position that is laid out; for any other position
     * findViewHolderForAdapterPosition returns null and this call throws.
     */
    static String nickname(AppDriver d, String list, int n) {
        RecyclerView rv = (RecyclerView) d.find(list);
        return ((TextView) rv.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.tv_nickname)).getText().toString();
    }

    /**
     * Creates n women with numbered phones and the nicknames 女1 to 女n, and returns the last one
     * created; with n = 3 that is 女3.
     */
    static JSONObject women(int n) {
        JSONObject last = null;
        for (int i = 1; i <= n; i++) last = AppTestSupport.createUser(String.valueOf(13800000000L + i), "pw1234", 2, "女" + i);
        return last;
    }

    @Test
    public void signedInStartShowsHomeFeedOfTheOtherGenderAndLaterStartsGoStraightToIt() {
        women(3);
        AppTestSupport.createUser("13900000002", "pw1234", 1, "男2");
        AppTestSupport.createUser("13900000001", "pw1234", 1, "男1");
        AppDriver d = AppTestSupport.signIn("13900000001", "pw1234");
        d.current(MainActivity.class);
        // Three women and two men exist, and the man's feed lists only the three women, with 女3,
        // created last, at the top.
        d.waitFor(() -> count(d, "rv_normal_list") == 3);
        assertEquals("女3", nickname(d, "rv_normal_list", 0));
        assertFalse(d.dump().contains("男2"));
        assertEquals(3 + 1, count(d, "rv_top_list")); // and a "more" tile
        assertEquals("女3", nickname(d, "rv_new_list", 0));
        assertTrue(d.has("vp_ads") && d.has("btn_charm"));

        // A fresh start after sign-in goes straight to MainActivity, with exactly one activity on
        // the stack.
        AppDriver again = new AppDriver().start();
        again.waitFor(() -> again.current() instanceof MainActivity);
        assertEquals(1, again.activities().size());
        again.waitFor(() -> count(again, "rv_normal_list") == 3);
    }

    @Test
    public void refreshLoadMoreStepsBackAFailedPageAndPinMeOncePerHalfHour() {
        women(12);
        AppTestSupport.createUser("13900000001", "pw1234", 1, "男1");
        AppDriver d = AppTestSupport.signIn("13900000001", "pw1234");
        // There are twelve women, but the first page holds ten.
        d.waitFor(() -> count(d, "rv_normal_list") == 10);

        assertTrue(d.has("fab_top"));
        // The first pin succeeds, and a second one right after it is refused with a different
        // toast.
        d.click("fab_top").waitFor(() -> "置顶成功".equals(d.toast()));
        d.click("fab_top").waitFor(() -> d.toast().startsWith("置顶太频繁"));

        AppTestSupport.createUser("13800000099", "pw1234", 2, "新来的");
        // Pulling down reloads the first page: the newcomer leads and the count is still ten, so a
        // refresh replaces the page instead of appending to it.
        d.drag("rlrv_container", 0, 400).waitFor(() -> "新来的".equals(nickname(d, "rv_normal_list", 0)));
        assertEquals(10, count(d, "rv_normal_list"));

        // The stub fails the next load-more request, so the list stays at 10 and the same page is
        // asked for again; 12 + 1 = 13 women give 10 + 3 = 13 after the retry.
        AppTestSupport.call("stub/fail", null, "path", "dinner/list_more");
        pullUpAtEnd(d, "rlrv_container");
        d.waitFor(() -> d.toast().startsWith("服务器繁忙"));
        assertEquals(10, count(d, "rv_normal_list"));
        pullUpAtEnd(d, "rlrv_container");
        d.waitFor(() -> count(d, "rv_normal_list") == 13);
        pullUpAtEnd(d, "rlrv_container");
        // A pull past the last page only shows a toast and adds nothing.
        d.waitFor(() -> "没有更多了".equals(d.toast()));
        assertEquals(13, count(d, "rv_normal_list"));
    }

    /** Scrolls a pull-to-refresh list to its end, then pulls up there. */
    static void pullUpAtEnd(AppDriver d, String id) {
        // Drags go to the pull-to-refresh container, while the scroll position is read from the
        // view inside it.
        android.view.View inner = ((PullToRefreshBase<?>) d.find(id)).getRefreshableView();
        // Up to 30 drags scroll the list to its end, and the cap ends the loop if the list never
        // reports an end.
        for (int i = 0; i < 30 && inner.canScrollVertically(1); i++) d.drag(id, 0, -400);
        // This last drag, made at the end, is the pull-up that asks for the next page.
        d.drag(id, 0, -400);
    }

    @Test
    public void bannersOpenWhatTheirKindSays() {
        JSONObject her = women(2);
        JSONObject me = AppTestSupport.createUser("13900000001", "pw1234", 1, "男1");
        AppDriver d = AppTestSupport.signIn("13900000001", "pw1234");
        // The pager reports 5 * 2000 items, so its five banners repeat; position 5000 is 5000 % 5
        // = 0, the first banner, and 5001 to 5004 are the next four.
        d.waitFor(() -> d.has("vp_ads") && count(d, "vp_ads") == 5 * 2000);
        String base = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);

        d.item("vp_ads", 5000);
        assertEquals(base + "h5/notice", d.current(WebActivity.class).getIntent().getStringExtra("extras_key_http_url"));
        // Banner 1 opens the invite screen. Banner 2 leaves the app: MainActivity stays current
        // and the last outside intent is a VIEW of the notice page.
        d.back().item("vp_ads", 5001).current(InviteFriendsActivity.class);
        d.back().item("vp_ads", 5002).current(MainActivity.class);
        Intent browser = d.outside().get(d.outside().size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(base + "h5/notice", browser.getDataString());
        // Banner 3 opens the script page with the user's uid and gender 1 appended, and banner 4
        // opens the profile of her, the last woman created.
        d.item("vp_ads", 5003);
        assertEquals(base + "h5/event?uid=" + me.getString("uid") + "&gender=1",
                d.current(JsWebActivity.class).getIntent().getStringExtra("extras_key_http_url"));
        d.back().item("vp_ads", 5004);
        d.current(TaPersonWomanActivity.class);
        d.waitFor(() -> d.text("tv_uid").contains(her.getString("uid")));
    }
}
