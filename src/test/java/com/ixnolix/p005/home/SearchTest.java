/*
 * Checks UID search from the home tab. setUp creates a woman and a man, signs in as the man and
 * opens the search screen, so every test starts there. A search is sent either through the menu
 * action or, in searchKey, through the keyboard's search action on the input.
 */
package com.ixnolix.p005.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.p005.AppDriver;
import com.ixnolix.p005.AppTestSupport;
import com.ixnolix.p005.home.activity.SearchResultActivity;
import com.ixnolix.p005.home.activity.TaPersonWomanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search a user by UID from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private JSONObject her;
    private JSONObject me;
    private AppDriver d;

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
        her = AppTestSupport.createUser("13800000001", "pw1234", 2, "女1");
        me = AppTestSupport.createUser("13900000001", "pw1234", 1, "男1");
        d = AppTestSupport.signIn("13900000001", "pw1234");
        d.click("btn_search").current(SearchResultActivity.class);
    }

    private void searchKey(String text) {
        d.type("et_value", text);
        ((TextView) d.find("et_value")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        d.settle();
    }

    @Test
    public void foundUserOpensHerProfileAndAnUnknownUidShowsNoResult() {
        // An unknown UID gets the no-result view and no result row.
        d.type("et_value", "9999999").menu("action_search");
        d.waitFor(() -> d.has("ll_no_result"));
        assertFalse(d.has("rl_result"));

        d.type("et_value", her.getString("uid")).menu("action_search");
        d.waitFor(() -> d.has("rl_result"));
        assertFalse(d.has("ll_no_result"));
        assertEquals("你好", d.text("tv_signature"));
        assertTrue(d.text("tv_video_cost").contains("50"));
        d.click("rl_result").current(TaPersonWomanActivity.class);
    }

    @Test
    public void emptyShortOrOwnUidIsRefusedWithoutAsking() {
        // Each input is refused with its own toast before any request is made: a blank string, six
        // digits when at least seven are needed, and the user's own uid. The result container
        // never appears.
        searchKey(" ");
        assertEquals("请输入用户ID", d.toast());
        searchKey("123456");
        assertEquals("用户ID至少7位", d.toast());
        searchKey(me.getString("uid"));
        assertEquals("不能搜索自己", d.toast());
        assertFalse(d.has("rl_container"));
    }
}
