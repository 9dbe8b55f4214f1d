/*
 * Drives three list screens reached from the me tab, against a backend started fresh for each
 * test, and seeds the data through backend calls before signing in. The two women made in setUp
 * are the people followed, the gift receiver and the blocked users. Each test waits on the list's
 * adapter count before it reads rows. It then checks both what the screen shows and what the
 * backend's stub state holds afterwards.
 */
package com.ixnolix.p005.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.p005.AppDriver;
import com.ixnolix.p005.AppTestSupport;
import com.ixnolix.p005.R;
import com.ixnolix.p005.person.activity.BlacklistActivity;
import com.ixnolix.p005.person.activity.MyAttentionListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/** People I follow, gifts I received and the catalogue, my blacklist. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * Kept so a test can confirm a payment order with pay(), which grants the coins the gift test
     * spends.
     */
    private BackendServer backend;
    /**
     * The two women from setUp, read only for their uid when a test follows, gifts to or blocks
     * them.
     */
    private JSONObject a, b;

    @Before
    public void setUp() {
        backend = AppTestSupport.startBackend();
        a = AppTestSupport.createUser("13800000011", "abc123", 2, "甲");
        b = AppTestSupport.createUser("13800000012", "abc123", 2, "乙");
    }

    /**
     * Reads the row count of the list with the given id, whether the screen uses a ListView or a
     * RecyclerView; any other view type fails the cast.
     */
    private static int count(AppDriver driver, String list) {
        View view = driver.find(list);
        return view instanceof ListView ? ((ListView) view).getAdapter().getCount()
                : ((RecyclerView) view).getAdapter().getItemCount();
    }

    @Test
    public void unfollowByLongPressReloadsTheList() {
        JSONObject me = AppTestSupport.createUser("13800000001", "abc123", 1, "阿明");
        AppTestSupport.call("user/user_star", me, "uid", a.getString("uid"));
        AppTestSupport.call("user/user_star", me, "uid", b.getString("uid"));
        AppDriver driver = MeTabTest.meTab("13800000001");
        driver.click("btn_my_attention").current(MyAttentionListActivity.class);
        // Both follows must load before the first row is read, and the second user followed is
        // expected in the first row.
        driver.waitFor(() -> count(driver, "soucang_travel_recyclerview") == 2);
        assertEquals("乙", driver.text("nick_name"));

        ListView list = (ListView) driver.find("soucang_travel_recyclerview");
        // Calls the long-click listener directly on row 0 instead of simulating a touch, which
        // opens the dialog that holds the unfollow action.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        driver.tap("取消关注");
        // Unfollowing must reload the list so that only the first user followed is left, while the
        // backend keeps a single follow.
        driver.waitFor(() -> count(driver, "soucang_travel_recyclerview") == 1);
        assertEquals("甲", driver.text("nick_name"));
        assertEquals(1, AppTestSupport.call("stub/state", null).getJSONObject("stars").size());
    }

    @Test
    public void giftsReceivedListTheGiverAndTheCatalogueListsEveryGift() {
        JSONObject he = AppTestSupport.createUser("13800000001", "abc123", 1, "阿明");
        String order = AppTestSupport.call("pay/create_order", he, "gid", "1", "channel", "alipay").getString("order_no");
        // Paying the order gives him coins to spend on gift 1, which the test expects to be a rose
        // worth 10 coins.
        backend.pay(order);
        AppTestSupport.call("user/give_gift", he, "uid", a.getString("uid"), "giftId", "1");
        AppDriver driver = MeTabTest.meTab("13800000011");
        driver.click("btn_my_gift");
        driver.waitFor(() -> driver.has("gift_detal"));
        assertEquals("阿明", driver.text("soucang_name"));
        assertEquals("赠送您一朵玫瑰 ,价值10撩币", driver.text("gift_detal"));

        driver.back().click("my_setting_btn").click("tv_setting_all_gift");
        driver.waitFor(() -> count(driver, "rv_list") == 5); // the catalogue's five gifts
        assertEquals("玫瑰", driver.text("tv_gift_name"));
        assertEquals("10撩币", driver.text("tv_gift_gold"));
    }

    @Test
    public void twoBlockedUsersAreUnblockedTogether() {
        JSONObject me = AppTestSupport.createUser("13800000001", "abc123", 1, "阿明");
        AppTestSupport.call("user/de_friend", me, "uid", a.getString("uid"));
        AppTestSupport.call("user/de_friend", me, "uid", b.getString("uid"));
        AppDriver driver = MeTabTest.meTab("13800000001");
        driver.click("my_setting_btn").click("tv_setting_blacklist").current(BlacklistActivity.class);
        driver.waitFor(() -> count(driver, "rv_list") == 2);

        // The relieve item puts the list into selection mode so that each row's checkbox can be
        // ticked; delete then unblocks both ticked users together.
        driver.menu("id_action_relieve");
        RecyclerView list = (RecyclerView) driver.find("rv_list");
        for (int i = 0; i < 2; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cb_selected).performClick();
        }
        driver.menu("id_action_delete");
        driver.waitFor(() -> count(driver, "rv_list") == 0);
        // The empty list must show the no-data hint, and the backend's blacklist must be empty
        // too.
        assertTrue(driver.has("hint_no_data"));
        assertTrue(AppTestSupport.call("stub/state", null).getJSONObject("blacks").isEmpty());
    }
}
