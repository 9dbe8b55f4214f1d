/*
 * Drives the messages tab, the one-to-one chat and the list screens of system accounts against the
 * stub backend and NimCloud. setUp starts the backend and creates her, a woman. Each test then
 * creates me with the gender it needs, signs in and injects IM messages or server events. The
 * helpers walk the view tree: row maps a text to an adapter position, list digs the RecyclerView
 * out of wrappers, and texts flattens a row's text. fromMe reads her mailbox on the cloud to see
 * what the app actually sent, and coins reads server balances, so charges are checked at their
 * source.
 */
package com.ixnolix.p005.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.p005.AppDriver;
import com.ixnolix.p005.AppTestSupport;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.home.activity.TaPersonManActivity;
import com.ixnolix.p005.home.activity.TaPersonWomanActivity;
import com.ixnolix.p005.main.activity.MainActivity;
import com.ixnolix.p005.messages.activity.MessageGuestListActivity;
import com.ixnolix.p005.messages.activity.MessageP2PActivity;
import com.ixnolix.p005.messages.activity.MessageRefundNotifyActivity;
import com.ixnolix.p005.messages.activity.MessageSystemNotifyActivity;
import com.ixnolix.p005.messages.activity.MessageVideoCallListActivity;
import com.ixnolix.p005.person.activity.ChargeActivity;
import com.netease.nimlib.cloud.NimCloud;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/** The messages tab, the 1-on-1 chat and the system accounts' lists. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private static final String PW = "pw1234";
    /**
     * her is created in every setUp; me is set only when a test calls me(gender), which fromMe and
     * uid(me) need first.
     */
    private JSONObject her, me;
    /**
     * Kept so tests can mark stub orders as paid with pay().
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = AppTestSupport.startBackend();
        her = AppTestSupport.createUser("13800000001", PW, 2, "小美");
    }

    /**
     * me(1) and me(2) use one phone, so each test calls this once; gender 1 gets a man's nickname,
     * any other value a woman's.
     */
    private JSONObject me(int gender) {
        return me = AppTestSupport.createUser("13900000001", PW, gender, gender == 1 ? "阿强" : "小丽");
    }

    private static AppDriver signIn() {
        return AppTestSupport.signIn("13900000001", PW);
    }

    private static String uid(JSONObject user) {
        return user.getString("uid");
    }

    /** Opens the messages tab and the row with this name. */
    private static AppDriver openRow(AppDriver d, String name) {
        // Messages are tab 1; sessions arrive asynchronously, so this waits until the row exists,
        // then clicks it by adapter position.
        d.current(MainActivity.class);
        d.item("tl_tabs", 1).waitFor(() -> row(d, "rv_list", name) >= 0);
        return d.item("rv_list", row(d, "rv_list", name));
    }

    /** The position of the list row showing this text, or -1. */
    private static int row(AppDriver d, String list, String text) {
        // Only attached children are searched, so a row scrolled out of view reads as -1; matching
        // is by substring of the joined text, so "x|" pins the end of a TextView's text.
        RecyclerView rv = list(d.find(list));
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAdapterPosition(rv.getChildAt(i));
        }
        return -1;
    }

    /** The list itself, or the one inside a pull-to-refresh wrapper. */
    private static RecyclerView list(View v) {
        // Depth-first: the first RecyclerView found wins; null when there is none under v.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView rv = list(((ViewGroup) v).getChildAt(i));
            if (rv != null) return rv;
        }
        return null;
    }

    /**
     * Joins the text of every TextView under v in layout order, each followed by "|"; a row with
     * name, count 2 and last message gives "name|2|last|", and a view with no TextViews gives "".
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static boolean dot(AppDriver d) {
        // Reads iv_dot inside the custom view of tab 1, the messages tab.
        TabLayout tabs = (TabLayout) d.find("tl_tabs");
        return tabs.getTabAt(1).getCustomView().findViewById(R.id.iv_dot).getVisibility() == View.VISIBLE;
    }

    /** A charged call from man to woman, answered and ended after two minutes; its id. */
    private String paidCall(JSONObject man, JSONObject woman) {
        AppTestSupport.video(woman, "static/v.mp4");
        // Buys gid 1 and marks the order paid on the stub so the man has coins for the call.
        String order = AppTestSupport.call("pay/create_order", man, "gid", "1", "channel", "alipay").getString("order_no");
        backend.pay(order);
        // Start, starting and end are called in that order; duration 120 is the two minutes in
        // seconds.
        String id = AppTestSupport.call("dinner/video_start", man, "uid", uid(woman)).getString("id");
        AppTestSupport.call("dinner/video_starting", man, "id", id, "channel_id", "1");
        AppTestSupport.call("dinner/video_end", man, "id", id, "duration", "120");
        return id;
    }

    @Test
    public void messagesTabListsSessionsWithUnreadCountsAndTheTabDot() {
        me(1);
        AppDriver d = signIn();
        // Two texts, so the session shows an unread count of 2 and the second text as the last
        // one.
        NimCloud.sendText(uid(her), uid(me), "在吗");
        NimCloud.sendText(uid(her), uid(me), "聊聊");
        d.waitFor(() -> dot(d));
        d.item("tl_tabs", 1).waitFor(() -> row(d, "rv_list", "小美") >= 0);
        // The regex pins name, count, then last message, in that order.
        assertTrue(d.dump(), texts(list(d.find("rv_list")).getChildAt(row(d, "rv_list", "小美"))).matches(".*小美\\|2\\|聊聊\\|.*"));

        openRow(d, "小美").current(MessageP2PActivity.class);
        // Waits for the list to be shown again after returning.
        d.back().waitFor(() -> row(d, "rv_list", "聊聊|") >= 0);
        // the welcome notice from 10000 is still unread; her session is read
        assertTrue(dot(d));
        openRow(d, "系统消息").current(MessageSystemNotifyActivity.class);
        // Opening the system notices reads the last unread session, and the dot goes away.
        d.back().waitFor(() -> !dot(d));
    }

    @Test
    public void systemAccountsOpenTheirOwnListsOthersTheChat() {
        me(2);
        AppDriver d = signIn();
        // Each sender is paired by index with the screen its row must open.
        String[] from = {"10003", "10002", "10005"};
        Class<?>[] screens = {MessageGuestListActivity.class, MessageVideoCallListActivity.class, MessageRefundNotifyActivity.class};
        for (String f : from) NimCloud.sendText(f, uid(me), "通知" + f);
        for (int i = 0; i < from.length; i++) {
            openRow(d, "通知" + from[i]);
            assertEquals(screens[i], d.current().getClass());
            d.waitFor(() -> d.dialog() == null).back();
        }
        // 10001 is not one of the three mapped senders, so its row opens the ordinary chat.
        NimCloud.sendText("10001", uid(me), "另一个号");
        openRow(d, "另一个号").current(MessageP2PActivity.class);
    }

    @Test
    public void chatSendsAndReceivesTextAndTheFirstPaidSendAsksFirst() {
        me(1);
        AppDriver d = signIn();
        NimCloud.sendText(uid(her), uid(me), "在吗");
        openRow(d, "小美").current(MessageP2PActivity.class);
        assertEquals("小美", d.text("tv_title"));
        // her new nickname reaches the open chat's title
        AppTestSupport.call("user/reg_user_info", her, "nickname", "美美");
        d.waitFor(() -> d.text("tv_title").equals("美美"));
        // the open chat keeps the screen on
        assertTrue((d.current().getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        NimCloud.sendText(uid(her), uid(me), "你好呀");
        d.waitFor(() -> row(d, "nim_message_list_view", "你好呀") >= 0);

        d.type("nim_input_text", "你好").click("nim_input_send");
        // the price prompt comes first, before anything is sent
        assertTrue(d.dump(), d.dialog() != null && d.dump().contains("每条消息需要10撩币") && fromMe().isEmpty());
        // Confirming the price prompt sends; the trailing "|" matches only the exact text, so "你好"
        // is not confused with the earlier "你好呀".
        d.click("sure_btn").waitFor(() -> row(d, "nim_message_list_view", "你好|") >= 0);
        assertEquals("[你好]", fromMe().toString());
    }

    @Test
    public void stickerIsChargedLikeTextAndSheLaterSeesHisMessagesAsReceived() {
        me(1);
        // Coins are bought first: as the refusal test shows, a new man can send one message but
        // not a second.
        String order = AppTestSupport.call("pay/create_order", me, "gid", "1", "channel", "alipay").getString("order_no");
        backend.pay(order);
        NimCloud.sendText(uid(her), uid(me), "在吗");
        AppDriver d = signIn();
        openRow(d, "小美");
        d.type("nim_input_text", "你好").click("nim_input_send").click("sure_btn");
        d.waitFor(() -> fromMe().size() == 1);
        // Balance after the first text, so only the sticker's charge is measured: it must be 10.
        int coins = coins(me);
        d.click("nim_input_more").item("nim_input_stickers", 0).waitFor(() -> fromMe().size() == 2);
        assertEquals(coins - 10, coins(me));

        // Ends his session and closes his screens so she can sign in on the same device.
        NimCloud.kickOut(uid(me), StatusCode.KICKOUT);
        AppDriver.closeAll();
        AppDriver she = openRow(AppTestSupport.signIn("13800000001", PW), "阿强");
        she.waitFor(() -> row(she, "nim_message_list_view", "[贴图] 微笑") >= 0);
        // His text and sticker sit on the left for her; her own opening message does not.
        assertTrue(left(she, "你好") && left(she, "[贴图] 微笑") && !left(she, "在吗"));
    }

    /** Whether the chat row showing this text sits on the left, as a received message does. */
    private static boolean left(AppDriver d, String text) {
        View row = list(d.find("nim_message_list_view")).findViewHolderForAdapterPosition(row(d, "nim_message_list_view", text)).itemView;
        return row.findViewById(R.id.nim_message_item_avatar_left).getVisibility() == View.VISIBLE;
    }

    @Test
    public void paidSendWithoutCoinsIsRefusedWith130AndOffersRecharge() {
        me(1);
        AppDriver d = signIn();
        NimCloud.sendText(uid(her), uid(me), "在吗");
        openRow(d, "小美");
        d.type("nim_input_text", "第一条").click("nim_input_send").click("sure_btn");
        d.waitFor(() -> fromMe().size() == 1);
        // the second message costs 10 coins; a new man has none
        d.type("nim_input_text", "第二条").click("nim_input_send");
        // The server's refusal shows as a dialog, whose confirm leads to the charge screen.
        d.waitFor(() -> d.dialog() != null && d.dump().contains("余额不足"));
        d.click("sure_btn").current(ChargeActivity.class);
        // The refused second message never reached her mailbox.
        assertEquals("[第一条]", fromMe().toString());
    }

    @Test
    public void receivedCustomMessagesShowByKindAndTheTypingIndicatorComesAndGoes() {
        me(1);
        AppDriver d = signIn();
        NimCloud.sendText(uid(her), uid(me), "在吗");
        openRow(d, "小美");
        // Custom payloads of types 1, 3 and 2 each show with their own label; the wait is on the
        // last one sent, type 2.
        NimCloud.sendCustom(uid(her), uid(me), "{\"type\":1,\"data\":{\"value\":2}}");
        NimCloud.sendCustom(uid(her), uid(me), "{\"type\":3,\"data\":{\"catalog\":\"ajmd\",\"chartlet\":\"ajmd001\"}}");
        NimCloud.sendCustom(uid(her), uid(me), "{\"type\":2,\"data\":{\"url\":\"static/snap.png\",\"size\":10}}");
        d.waitFor(() -> row(d, "nim_message_list_view", "[阅后即焚]") >= 0);
        String shown = texts(d.find("nim_message_list_view"));
        assertTrue(shown, shown.contains("[猜拳] ") && shown.contains("[贴图] ajmd001"));
        // a gift is told in a toast, stays out of the list and adds its share to my cached earnings
        int earned = NimAgent.getIntance().getAccountCache().getUserInfo().getGirlGetCorn();
        // gift_to_val is 5, the amount the assertion below expects added to the cached earnings.
        NimCloud.sendCustom(uid(her), uid(me), "{\"type\":5,\"data\":{\"gift_name\":\"玫瑰\",\"gift_price\":10,\"gift_unit\":\"朵\",\"gift_to_val\":5}}");
        d.waitFor(() -> "收到礼物：玫瑰".equals(d.toast()));
        assertTrue(!texts(d.find("nim_message_list_view")).contains("玫瑰"));
        assertEquals(earned + 5, NimAgent.getIntance().getAccountCache().getUserInfo().getGirlGetCorn());

        // A notification switches the title to the typing text, which then returns to her nickname
        // on its own.
        NimCloud.sendNotification(uid(her), uid(me), "{\"id\":1}");
        d.waitFor(() -> d.text("tv_title").equals("对方正在输入…"));
        d.waitFor(() -> d.text("tv_title").equals("小美"));
    }

    @Test
    public void systemNoticesListTheServersNotices() {
        me(1);
        // A refund on a paid call that she then refuses makes the server send me a notice.
        AppTestSupport.call("dinner/video_refund", me, "id", paidCall(me, her), "reason_type", "1", "reason", "没露脸");
        // The only refund created here, hence index 0 in the stub's state.
        String refund = AppTestSupport.call("stub/state", null).getJSONArray("refunds").getJSONObject(0).getString("id");
        AppTestSupport.call("user/refund_refuse", her, "id", refund);
        AppDriver d = signIn();
        openRow(d, "你的退款申请被拒绝").current(MessageSystemNotifyActivity.class);
        d.waitFor(() -> row(d, "rv_list", "你的退款申请被拒绝") >= 0);
        // The welcome notice stays listed alongside it.
        assertTrue(row(d, "rv_list", "欢迎加入") >= 0);
    }

    @Test
    public void callHistoryOpensTheCallersProfile() {
        me(2);
        JSONObject man = AppTestSupport.createUser("13700000001", PW, 1, "大刘");
        paidCall(man, me);
        // A call that is started and then failed gives the missed-call row that the messages list
        // shows.
        String missed = AppTestSupport.call("dinner/video_start", man, "uid", uid(me)).getString("id");
        AppTestSupport.call("dinner/video_fail", man, "id", missed);
        AppDriver d = signIn();
        openRow(d, "未接视频来电").current(MessageVideoCallListActivity.class);
        d.waitFor(() -> row(d, "rv_list", "大刘") >= 0);
        d.item("rv_list", row(d, "rv_list", "大刘")).current(TaPersonManActivity.class);
    }

    @Test
    public void visitorsListOpensTheVisitorsProfile() {
        me(1);
        // Her fetching my profile records her as a visitor.
        AppTestSupport.call("user/user_info", her, "uid", uid(me));
        AppDriver d = signIn();
        openRow(d, "小美看了你").current(MessageGuestListActivity.class);
        d.waitFor(() -> row(d, "rv_list", "小美") >= 0);
        // There is one visitor, so clicking rl_item reaches her row.
        d.click("rl_item").current(TaPersonWomanActivity.class);
    }

    @Test
    public void refundRequestsAgainstMeCanBeAgreedOrRefused() {
        me(2);
        JSONObject man = AppTestSupport.createUser("13700000001", PW, 1, "大刘");
        JSONObject other = AppTestSupport.createUser("13700000002", PW, 1, "老王");
        // Both men pay for a call with me and then ask for a refund, giving two requests.
        for (JSONObject m : new JSONObject[]{man, other}) {
            AppTestSupport.call("dinner/video_refund", m, "id", paidCall(m, me), "reason_type", "画面卡顿", "reason", "卡");
        }
        AppDriver d = signIn();
        openRow(d, "你有一条新的退款申请").current(MessageRefundNotifyActivity.class);
        // The row shows the reason_type text, not the free-text reason.
        d.waitFor(() -> row(d, "rv_list", "老王申请视频通话退款，原因：画面卡顿") >= 0 && row(d, "rv_list", "大刘") >= 0);
        // Balances are taken before acting, so refunds show as changes.
        int wang = coins(other), liu = coins(man);
        clickIn(d, row(d, "rv_list", "老王"), "tv_refund_agree").click("sure_btn");
        d.waitFor(() -> coins(other) > wang && d.dump().contains("已同意"));
        clickIn(d, row(d, "rv_list", "大刘"), "tv_refund_refuse").click("sure_btn");
        d.waitFor(() -> d.dump().contains("已拒绝"));
        // A refused refund leaves his balance as it was.
        assertEquals(liu, coins(man));
    }

    /** What her mailbox holds from me. */
    private List<String> fromMe() {
        // Keeps the content of messages sent from me, in mailbox order; me must be set.
        List<String> texts = new ArrayList<>();
        for (IMMessage m : NimCloud.mailbox(uid(her))) {
            if (uid(me).equals(m.getFromAccount())) texts.add(m.getContent());
        }
        return texts;
    }

    private static int coins(JSONObject user) {
        // Reads the corn field of the user's server record, the balance that charges and refunds
        // move.
        return AppTestSupport.serverUser(uid(user)).getIntValue("corn");
    }

    /** Clicks the view with this id inside list row n. */
    private static AppDriver clickIn(AppDriver d, int n, String id) {
        // The row must be attached, or findViewHolderForAdapterPosition gives null; the id is
        // resolved by name in the app's package, and settle lets the click take effect before the
        // next step.
        RecyclerView rv = list(d.find("rv_list"));
        View v = rv.findViewHolderForAdapterPosition(n).itemView.findViewById(d.current().getResources().getIdentifier(id, "id", "com.ixnolix.p005"));
        v.performClick();
        d.settle();
        return d;
    }
}
