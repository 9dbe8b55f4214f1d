/*
 * Checks the me tab's card for a man and for a woman after a seeded gift, the woman's per-minute
 * video price wheel and video switch, and the profile editor's validation and save. meTab signs a
 * user in, opens the third tab and waits until the uid label is filled. The other test classes in
 * this package reuse it as their way in. Each test creates users and coin movements through
 * backend calls before the screen opens, so the card shows them on its first load.
 */
package com.ixnolix.p005.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.p005.AppDriver;
import com.ixnolix.p005.AppTestSupport;
import com.ixnolix.p005.main.activity.MainActivity;
import com.ixnolix.p005.person.activity.ChangeFillInfosActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/** The me tab (my card; men: balance; women: earnings, the video switch and price); edit my profile. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = AppTestSupport.startBackend();
    }

    /**
     * Package-private so that other tests can share it; the caller must create the user with
     * password abc123 first, because only the phone varies.
     */
    static AppDriver meTab(String phone) {
        AppDriver driver = AppTestSupport.signIn(phone, "abc123");
        driver.item("tl_tabs", 2);
        driver.waitFor(() -> driver.has("tv_uid"));
        return driver;
    }

    @Test
    public void hisCardShowsNameUidAndBalanceAfterAGift() {
        JSONObject he = AppTestSupport.createUser("13800000001", "abc123", 1, "阿明");
        JSONObject she = AppTestSupport.createUser("13800000002", "abc123", 2, "小红");
        String order = AppTestSupport.call("pay/create_order", he, "gid", "1", "channel", "alipay").getString("order_no");
        backend.pay(order);
        AppTestSupport.call("user/give_gift", he, "uid", she.getString("uid"), "giftId", "3");

        AppDriver driver = meTab("13800000001");
        // Buying the gid 1 package and then sending gift 3 must leave him 550 coins; the wait
        // gives the balance request time to finish.
        driver.waitFor(() -> driver.text("tv_balance").equals("550撩币"));
        assertEquals("阿明", driver.text("tv_name"));
        assertEquals("UID：" + he.getString("uid"), driver.text("tv_uid"));
        // the header behind the card is his picture, resized by the image service and blurred
        driver.waitFor(() -> ((ImageView) driver.find("head_back_ground")).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void herCardShowsEarningsAndThePriceWheelStopsAt50And120AndTheSwitchAsksForAVideo() {
        JSONObject he = AppTestSupport.createUser("13800000001", "abc123", 1, "阿明");
        JSONObject she = AppTestSupport.createUser("13800000002", "abc123", 2, "小红");
        String order = AppTestSupport.call("pay/create_order", he, "gid", "1", "channel", "alipay").getString("order_no");
        backend.pay(order);
        AppTestSupport.call("user/give_gift", he, "uid", she.getString("uid"), "giftId", "3");

        AppDriver driver = meTab("13800000002");
        // Her share of gift 3 is expected to be 25 coins, and a price she has never changed shows
        // the 50 coins per minute floor.
        driver.waitFor(() -> driver.text("tv_money").equals("25撩币"));
        assertEquals("50撩币/分钟", driver.text("tv_video_corn"));

        driver.click("tv_video_corn");
        // A very large upward drag runs the wheel past its end, so it must stop at the top value
        // of 120; the later downward drag checks that it stops at the 50 floor.
        drag(driver.find("wcp_a"), -100000);
        driver.click("btn_ok").waitFor(() -> driver.text("tv_video_corn").equals("120撩币/分钟"));
        driver.click("tv_video_corn");
        drag(driver.find("wcp_a"), 100000);
        driver.click("btn_ok").waitFor(() -> driver.text("tv_video_corn").equals("50撩币/分钟"));

        // turning video on only asks for a verification video; cancelling puts the switch back
        driver.click("sc_video");
        assertEquals("去上传", driver.text("android:button1"));
        driver.click("android:button2");
        assertFalse(((SwitchCompat) driver.find("sc_video")).isChecked());
    }

    /** A slow finger drag over the wheel by dy pixels. */
    private static void drag(View wheel, int dy) {
        // All three events share down time 0 and x 10. The move comes 5 s after the down and the
        // up 5 s after that at the same y, so the finger has already stopped and the wheel gets no
        // fling speed.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 5000, MotionEvent.ACTION_MOVE, 10, dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10000, MotionEvent.ACTION_UP, 10, dy, 0));
    }

    @Test
    public void anEditIsSavedAndShownOnTheCardWhileAMissingNicknameOrHerAboutMeStopsIt() {
        JSONObject she = AppTestSupport.createUser("13800000002", "abc123", 2, "小红");
        AppDriver driver = meTab("13800000002");
        driver.click("edit_btn").current(ChangeFillInfosActivity.class);
        assertEquals("小红", driver.text("nickname_edit_text"));

        // A nickname of a single space must count as missing, so the nickname toast shows and the
        // save does not happen.
        driver.type("nickname_edit_text", " ").click("action_next");
        assertEquals("请输入昵称", driver.toast());
        driver.type("nickname_edit_text", "小红花").type("et_signature_result", "").click("action_next");
        assertEquals("请填写关于我", driver.toast());
        // An empty about-me blocks the save as well, so the editor stays in front.
        driver.current(ChangeFillInfosActivity.class);

        driver.type("et_signature_result", "爱唱歌").click("action_next");
        driver.waitFor(() -> driver.current() instanceof MainActivity && driver.text("tv_name").equals("小红花"));
        assertEquals("爱唱歌", AppTestSupport.serverUser(she.getString("uid")).getString("about_me"));
        // No birthday is typed here, so the saved profile is expected to keep 1995-5-5 after the
        // edit.
        assertEquals("1995-5-5", AppTestSupport.serverUser(she.getString("uid")).getString("birthday"));
    }
}
