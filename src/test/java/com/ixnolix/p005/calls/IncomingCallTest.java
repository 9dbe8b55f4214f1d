/*
 * Drives incoming video calls through the signed-in app against a stub backend and a stub IM
 * cloud, then checks the screens, coin charges and call records that result. setUp seeds a woman
 * and a man, so each test can sign in as one and ring from the other. Every step waits on
 * AppDriver until the expected activity or view is there, because the app reacts to the ring
 * asynchronously. The locked-screen case sets the keyguard shadow before ringing and clears it
 * before sending the notification's intent.
 */
package com.ixnolix.p005.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.p005.AppDriver;
import com.ixnolix.p005.AppTestSupport;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.calls.activity.CallingActivity;
import com.ixnolix.p005.calls.activity.SettlementActivity;
import com.ixnolix.p005.main.activity.MainActivity;
import com.netease.nimlib.cloud.NimCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import stub.backend.BackendServer;

/**
 * A woman calls the signed-in man; he accepts, refuses, or gets the call on a locked screen. The man calls the
 * signed-in woman and she sees his gifts.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    /**
     * Index 0 of the seeded pair; her uid rings the man, and the first test also hangs up from it.
     */
    private JSONObject her;
    /**
     * Index 1 of the seeded pair; the last test rings the signed-in woman from his uid.
     */
    private JSONObject him;

    @Before
    public void setUp() {
        BackendServer backend = AppTestSupport.startBackend();
        JSONObject[] users = CallsTest.seed(backend, 50, true);
        her = users[0];
        him = users[1];
    }

    /** She starts the call as her app does: the call record, then the ring with her details. */
    private void ring() {
        AppTestSupport.ring(her.getString("uid"));
    }

    @Test
    public void heAcceptsGetsFifteenFreeSecondsThenPaysAndSheHangsUp() {
        AppDriver d = AppTestSupport.signIn("13900000001", "pw1234");
        ring();
        // Nothing can be clicked until the ring has brought up the calling screen.
        d.waitFor(() -> d.current() instanceof CallingActivity);
        assertEquals("小美", d.text("id_before_nickname"));
        assertEquals("邀请你进行视频聊天", d.text("id_before_tip"));
        d.click("btn_receive");
        d.waitFor(() -> d.has("id_duration_time"));
        // At 5 s the free countdown still shows and 0 coins are spent; at 5 + 15 = 20 s the
        // countdown is gone and 50 coins are spent.
        CallsTest.advance(d, 5);
        assertTrue(d.has("id_video_15_count_down"));
        assertEquals("已消费0撩币", d.text("id_video_cost"));
        CallsTest.advance(d, 15);
        assertFalse(d.has("id_video_15_count_down"));
        assertEquals("已消费50撩币", d.text("id_video_cost"));
        NimCloud.hangUp(her.getString("uid"));
        // The wait also needs a non-empty cost text, because the settlement screen can be current
        // before its cost is filled in.
        d.waitFor(() -> d.current() instanceof SettlementActivity && d.text("tv_cost").length() > 0);
        assertEquals("本次消费：50撩币", d.text("tv_cost"));
        // The server's call record must carry the same 50 coins that the screen showed.
        assertEquals(50, CallsTest.lastCall().getIntValue("corn"));
    }

    @Test
    public void heRefusesAndOnALockedScreenTheCallWaitsInANotification() {
        AppDriver d = AppTestSupport.signIn("13900000001", "pw1234");
        ring();
        d.waitFor(() -> d.current() instanceof CallingActivity);
        d.click("btn_refuse");
        // A refusal is checked on both sides: the app is back on the main screen, and the last
        // call record has status 2.
        d.waitFor(() -> d.current() instanceof MainActivity && CallsTest.lastCall().getIntValue("status") == 2);
        assertEquals(0, NimCloud.currentCall(her.getString("uid")));

        Context app = RuntimeEnvironment.getApplication();
        // Restricted input mode makes the screen look locked, so the second ring must stay in a
        // notification while MainActivity stays current.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        ring();
        d.settle();
        d.current(MainActivity.class);
        // Only the first posted notification is read, and its text must name her.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertTrue(shadowOf(n).getContentText().toString().contains("小美"));
        // The lock is cleared before the content intent is sent, so the calling screen can come
        // up.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(false);
        try {
            n.contentIntent.send();
        } catch (Exception e) {
            // send throws a checked exception, and wrapping it turns that into a test failure.
            throw new AssertionError(e);
        }
        d.waitFor(() -> d.current() instanceof CallingActivity);
        // The call from the notification has not been answered yet, so the accept button still
        // shows.
        assertTrue(d.has("btn_receive"));
    }

    @Test
    public void sheAcceptsHisCallAndEachGiftMessageShowsInTurn() {
        // Here the woman signs in and he rings her.
        AppDriver d = AppTestSupport.signIn("13800000001", "pw1234");
        AppTestSupport.ring(him.getString("uid"));
        d.waitFor(() -> d.current() instanceof CallingActivity);
        d.click("btn_receive");
        d.waitFor(() -> d.has("id_duration_time"));
        ShadowChoreographer.setPaused(true); // animation frames run as the clock goes, not all at once
        String gift = "{\"type\":\"gift\",\"gift_name\":\"%s\",\"gift_num\":\"1\",\"gift_unit\":\"个\",\"gift_price\":\"10\"}";
        // Both gifts go to the account that the IM agent has cached as signed in.
        String me = NimAgent.getIntance().getAccountCache().getAccount();
        NimCloud.sendNotification(him.getString("uid"), me, String.format(gift, "玫瑰"));
        NimCloud.sendNotification(him.getString("uid"), me, String.format(gift, "跑车"));
        // Each wait needs the message view present and showing that gift's name, and the two waits
        // run in order, so the second gift has to appear after the first.
        d.waitFor(() -> d.text("tv_message").contains("玫瑰") && d.has("tv_message"));
        // the second message flies in once the first has faded out, and stays up (3 s) as long as the first did
        d.waitFor(() -> d.text("tv_message").contains("跑车") && d.has("tv_message"));
        // 1.8 s is well inside the 3 s display, so the second message must still be up.
        d.waitMillis(1800);
        assertTrue(d.has("tv_message"));
    }
}
