package com.ixnolix.p005.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.p005.AppDriver;
import com.ixnolix.p005.AppTestSupport;
import com.ixnolix.p005.calls.activity.CallingActivity;
import com.ixnolix.p005.calls.activity.SettlementActivity;
import com.ixnolix.p005.home.activity.TaPersonWomanActivity;
import com.ixnolix.p005.person.activity.ChargeActivity;
import com.ixnolix.p005.person.activity.GrievancesActivity;
import com.netease.nimlib.cloud.NimCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stub.backend.BackendServer;

/** Outgoing video call, the billing rules it rests on, and appealing the charge. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    /**
     * Kept so seed can mark the man's order as paid.
     */
    private BackendServer backend;
    private JSONObject her;
    private JSONObject me;

    /**
     * A new backend per test empties its users, calls and refunds, so lastCall and the refund
     * lookup see only this test's records.
     */
    @Before
    public void setUp() {
        backend = AppTestSupport.startBackend();
    }

    /** A woman who takes video calls at price coins a minute, and a man who bought 600 coins (or none). */
    public static JSONObject[] seed(BackendServer backend, int price, boolean coins) {
        JSONObject her = AppTestSupport.createUser("13800000001", "pw1234", 2, "小美");
        // Her verification video must be approved before she takes calls; the price is then set on
        // her profile.
        AppTestSupport.video(her, "static/v.mp4");
        AppTestSupport.call("user/reg_user_info", her, "video_corn_price", String.valueOf(price));
        JSONObject me = AppTestSupport.createUser("13900000001", "pw1234", 1, "阿强");
        if (coins) {
            // Order gid 1 gives the man 600 coins once the backend is told it was paid.
            String order = AppTestSupport.call("pay/create_order", me, "gid", "1", "channel", "alipay").getString("order_no");
            backend.pay(order);
        }
        return new JSONObject[]{her, me};
    }

    /** The man signs in, opens her profile from the home list and taps "video chat". */
    private AppDriver callHer(int price, boolean coins) {
        JSONObject[] users = seed(backend, price, coins);
        her = users[0];
        me = users[1];
        AppDriver d = AppTestSupport.signIn("13900000001", "pw1234");
        d.waitFor(() -> d.dump().contains("小美"));
        d.item("rv_normal_list", 0);
        d.waitFor(() -> d.text("tv_status").equals("空闲"));
        d.click("ll_to_video_call");
        // Ends either on the next screen when the call starts, or on her profile with a dialog
        // when the balance is too low.
        d.waitFor(() -> !(d.current() instanceof TaPersonWomanActivity) || d.dialog() != null);
        return d;
    }

    /**
     * Runs the main looper's delayed work for the given seconds, which is where the call's timers
     * live, then lets the app settle.
     */
    static void advance(AppDriver d, int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        d.settle();
    }

    /**
     * Only one call is made in each test, so the first record is the call under test.
     */
    static JSONObject lastCall() {
        return AppTestSupport.call("stub/state", null).getJSONArray("calls").getJSONObject(0);
    }

    @Test
    public void manCallsWomanSheAcceptsHeSendsAGiftIsBilledPerStartedMinuteAndSeesTheBill() {
        AppDriver d = callHer(50, true);
        d.current(CallingActivity.class);
        assertEquals("小美", d.text("id_before_nickname"));
        String herUid = her.getString("uid");
        assertTrue(NimCloud.currentCall(herUid) != 0);

        assertTrue(NimCloud.acceptCall(herUid));
        d.waitFor(() -> d.has("id_duration_time"));
        assertEquals(1, lastCall().getIntValue("status"));

        d.click("btn_send_gift");
        // The gift grid fills after the gift list loads, so the test waits for a shown grid that
        // has items.
        d.waitFor(() -> grid(d.dialog().getWindow().getDecorView()) != null && grid(d.dialog().getWindow().getDecorView()).getCount() > 0);
        GridView gifts = grid(d.dialog().getWindow().getDecorView());
        gifts.performItemClick(gifts.getChildAt(0), 0, 0);
        d.click("btn_send");
        d.waitFor(() -> !NimCloud.notifications(herUid).isEmpty());
        assertTrue(NimCloud.notifications(herUid).get(0).getContent().contains("\"type\":\"gift\""));
        d.dialog().dismiss();

        // 61 seconds is into the second minute; billing per started minute gives 2 × 50 = 100
        // coins.
        advance(d, 61);
        assertEquals("已消费100撩币", d.text("id_video_cost"));
        // The clock is read before hanging up so the bill's duration can be compared with what the
        // call screen showed.
        String[] clock = d.text("id_duration_time").split(":");
        d.click("btn_hangup");
        d.waitFor(() -> d.current() instanceof SettlementActivity && d.text("tv_cost").length() > 0);
        assertEquals("本次消费：100撩币", d.text("tv_cost"));
        // The clock reads minutes:seconds, and parseInt drops leading zeros, so 01:01 must show as
        // 1分1秒.
        assertEquals("通话时长：" + Integer.parseInt(clock[0]) + "分" + Integer.parseInt(clock[1]) + "秒", d.text("tv_duration"));
        // Zero means the IM cloud no longer has a call for her.
        assertEquals(0, NimCloud.currentCall(herUid));
        assertEquals(100, lastCall().getIntValue("corn"));
    }

    @Test
    public void tooFewCoinsStopsTheCallBeforeItStarts() {
        AppDriver d = callHer(50, false);
        d.current(TaPersonWomanActivity.class);
        // At 50 coins a minute with no coins, the call is refused on her profile and nothing
        // reaches the backend.
        assertTrue(d.dump().contains("视频通话每分钟50撩币，你的余额不足，请先充值"));
        assertTrue(AppTestSupport.call("stub/state", null).getJSONArray("calls").isEmpty());
    }

    @Test
    public void runningOutOfCoinsWarnsThenEndsTheCallAndOpensRecharge() {
        AppDriver d = callHer(120, true);
        NimCloud.acceptCall(her.getString("uid"));
        d.waitFor(() -> d.has("id_duration_time"));
        advance(d, 121);
        // 600 coins at 120 a minute last 5 minutes: the three-minute warning comes after 2
        assertTrue(d.dump().contains("余额仅够通话3分钟，请及时充值"));
        d.dialog().dismiss();
        // 121 + 170 = 291 seconds is still inside the five paid minutes, so the call is still up.
        advance(d, 170);
        assertTrue(d.has("btn_hangup"));
        // Ten more seconds passes 300 seconds, the end of the 600 coins, so the app ends the call
        // and opens recharge.
        advance(d, 10);
        d.waitFor(() -> !(d.current() instanceof CallingActivity));
        assertEquals("余额不足，通话已结束", d.toast());
        boolean charge = false;
        for (android.app.Activity a : d.activities()) charge |= a instanceof ChargeActivity;
        assertTrue(charge);
        // The backend may record the full charge after the screen closes, so the test waits for
        // it.
        d.waitFor(() -> lastCall().getIntValue("corn") == 600);
    }

    @Test
    public void theManAppealsTheChargeFromTheBill() throws Exception {
        // A picture in the public Pictures folder gives the file picker in the appeal screen
        // something to choose.
        java.io.File dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(dir, "shot.png"))) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        AppDriver d = callHer(50, true);
        NimCloud.acceptCall(her.getString("uid"));
        d.waitFor(() -> d.has("id_duration_time"));
        // 30 seconds is one started minute, so the charge and the appealed amount are 50 coins.
        advance(d, 30);
        d.click("btn_hangup");
        d.waitFor(() -> d.current() instanceof SettlementActivity && d.has("btn_refund"));
        d.click("btn_refund").current(GrievancesActivity.class);
        d.click("invalid_1").click("btn_ok");
        d.type("et_content", "画面一直是黑的");
        d.click("ibtn_add").click("btn_choose_phone");
        // Picks the first file in the chooser list, then confirms with the dialog's positive
        // button.
        d.item("android:list", 0).click("android:button1");
        d.menu("action_submit");
        d.waitFor(() -> d.current() instanceof SettlementActivity);
        JSONObject refund = AppTestSupport.call("stub/state", null).getJSONArray("refunds").getJSONObject(0);
        assertEquals(lastCall().getString("id"), refund.getString("call_id"));
        assertEquals(50, refund.getIntValue("corn"));
        assertEquals("画面一直是黑的", refund.getString("reason"));
        // A non-empty url shows the screenshot was uploaded with the appeal.
        assertFalse(refund.getString("url").isEmpty());
    }

    /**
     * Depth-first search of a view tree for the first shown GridView, such as the gift grid in a
     * dialog; null when none is shown.
     */
    static GridView grid(View v) {
        if (v instanceof GridView && v.isShown()) return (GridView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = grid(((ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }
}
