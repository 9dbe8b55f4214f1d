/*
 * Checks another user's profile screen against a stub backend and IM cloud: following, blocking,
 * unlocking her video and sending gifts. setUp creates 小美 with two photos and a video, and the man
 * 阿强. profile can buy coin orders for him, then signs in and opens the first feed entry once its
 * details have loaded. Effects are read back from the stub's state call, her IM mailbox and his
 * coin count on the server.
 */
package com.ixnolix.p005.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.p005.AppDriver;
import com.ixnolix.p005.AppTestSupport;
import com.ixnolix.p005.main.activity.MainActivity;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.api.APIServiceGenerator;
import com.ixnolix.p005.app.common.framework.activity.JsWebActivity;
import com.ixnolix.p005.home.activity.TaPersonManActivity;
import com.ixnolix.p005.home.activity.TaPersonWomanActivity;
import com.ixnolix.p005.messages.activity.MessageP2PActivity;
import com.ixnolix.p005.messages.session.extension.GiftAttachment;
import com.ixnolix.p005.person.activity.ChargeActivity;
import com.ixnolix.p005.person.activity.VideoPlayerActivity;
import com.netease.nimlib.cloud.NimCloud;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer;

/** A woman's profile, a man's profile, gifts, her video. */
@RunWith(RobolectricTestRunner.class)
public class TaProfileTest {

    /**
     * The player must receive exactly this URI.
     */
    private static final String VIDEO = "http://127.0.0.1:18080/files/her.mp4";
    private JSONObject her, him;
    /**
     * Kept so that profile can mark the orders it creates as paid.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = AppTestSupport.startBackend();
        her = AppTestSupport.createUser("13800000001", "pw1234", 2, "小美");
        AppTestSupport.call("user/reg_user_info", her, "pic", "static/p1.png,static/p2.png");
        AppTestSupport.video(her, VIDEO);
        him = AppTestSupport.createUser("13900000001", "pw1234", 1, "阿强");
    }

    /** Signs in as phone and opens the first profile of the home feed grid. */
    private AppDriver profile(String phone, int coinOrders) {
        // Each order is created for gid 1 and paid on the stub; one order leaves him the 600 coins
        // that the gift test reads.
        for (int i = 0; i < coinOrders; i++) {
            String no = AppTestSupport.call("pay/create_order", him, "gid", "1", "channel", "alipay").getString("order_no");
            backend.pay(no);
        }
        AppDriver d = AppTestSupport.signIn(phone, "pw1234");
        // The feed must hold at least one entry before item 0 can be opened.
        d.waitFor(() -> d.has("rv_normal_list") && ((RecyclerView) d.find("rv_normal_list")).getAdapter().getItemCount() > 0);
        d.item("rv_normal_list", 0);
        // Waits for the chat button and the filled-in age line, not only the activity, so the
        // later checks read loaded views.
        d.waitFor(() -> d.has("ll_to_chat") && d.text("tv_age_adobe").contains("广东"));
        return d;
    }

    private int coins() {
        // Reads his balance from the server, not from the screen.
        return AppTestSupport.serverUser(him.getString("uid")).getIntValue("corn");
    }

    /** The gift messages in her IM mailbox, as JSON. */
    private List<String> gifts() {
        List<String> gifts = new ArrayList<>();
        for (IMMessage m : NimCloud.mailbox(her.getString("uid"))) {
            // Only gift attachments are kept; any other message in her mailbox is skipped.
            if (m.getAttachment() instanceof GiftAttachment) gifts.add(m.getAttachment().toJson(false));
        }
        return gifts;
    }

    /**
     * The relation key used by the stub state: the first uid, a '>', then the second uid.
     */
    private String rel(JSONObject a, JSONObject b) {
        return a.getString("uid") + ">" + b.getString("uid");
    }

    @Test
    public void womansProfileShowsHerAndFollowsUnfollowsAndChats() {
        AppDriver d = profile("13900000001", 1);
        d.current(TaPersonWomanActivity.class);
        assertEquals("小美", d.text("tv_name"));
        assertEquals(2, ((GridView) d.find("gv_photo_list")).getCount());
        assertEquals(1, ((GridView) d.find("gv_visitor_list")).getCount());
        // The follow is checked on the server: the stars map gains him>her, and only then is the
        // button expected to be selected.
        d.click("tv_like_unlike").waitFor(() -> AppTestSupport.call("stub/state", null).getJSONObject("stars").containsKey(rel(him, her)));
        assertTrue(d.find("tv_like_unlike").isSelected());
        // A second click unfollows him, and the stars map is then empty.
        d.click("tv_like_unlike").waitFor(() -> !d.find("tv_like_unlike").isSelected());
        assertTrue(AppTestSupport.call("stub/state", null).getJSONObject("stars").isEmpty());
        d.click("ll_to_chat").current(MessageP2PActivity.class);
    }

    @Test
    public void hisBlockRefusesFurtherActions() {
        AppDriver d = profile("13900000001", 0);
        // He blocks her from the share menu; after that, chat is refused with a toast and her
        // profile stays open.
        d.click("action_shared").click("tv_black").waitFor(() -> AppTestSupport.call("stub/state", null).getJSONObject("blacks").containsKey(rel(him, her)));
        d.click("ll_to_chat");
        assertEquals("Ta在您的黑名单中，取消拉黑才能继续操作", d.toast());
        d.current(TaPersonWomanActivity.class);
    }

    @Test
    public void herBlockShowsHimTheTipThatClosesHerProfile() {
        AppDriver d = profile("13900000001", 0);
        // She blocks him on the server without the app taking part, and his next action gets the
        // blocked tip.
        AppTestSupport.call("user/de_friend", her, "uid", him.getString("uid"));
        d.click("tv_like_unlike").waitFor(() -> d.has("tv_msg"));
        assertEquals("对方已将你拉黑", d.text("tv_msg"));
        // Cancelling the tip closes her profile, and the follow attempt left no star behind.
        d.click("btn_cancel").waitFor(() -> d.current() instanceof MainActivity);
        assertTrue(AppTestSupport.call("stub/state", null).getJSONObject("stars").isEmpty());
    }

    @Test
    public void unlockingHerVideoChargesOnceThenPlaysIt() {
        AppDriver d = profile("13900000001", 1);
        d.click("btn_to_ta_video");
        assertTrue(d.dump().contains("查看TA的认证视频需要50撩币"));
        d.click("sure_btn").waitFor(() -> d.current() instanceof VideoPlayerActivity);
        VideoView player = (VideoView) d.find("vv_player");
        assertEquals(VIDEO, shadowOf(player).getVideoURIString());
        // 600 − 50 = 550, one charge for the unlock.
        assertEquals(550, coins());
        d.back().current(TaPersonWomanActivity.class);
        // A second view plays at once and the balance stays at 550, so the unlock is charged only
        // once.
        d.click("btn_to_ta_video").current(VideoPlayerActivity.class);
        assertEquals(550, coins());
    }

    @Test
    public void tooFewCoinsOfferRechargeForHerVideoAndForAGift() {
        AppDriver d = profile("13900000001", 0);
        // With no orders he has 0 coins: confirming the unlock shows the low-balance dialog, and
        // its confirm button opens recharge.
        d.click("btn_to_ta_video").click("sure_btn").waitFor(() -> d.dump().contains("您的余额不足，请先充值"));
        d.click("sure_btn").current(ChargeActivity.class);
        d.back().current(TaPersonWomanActivity.class);
        // The gift panel shows a balance of 0, sending is refused, and no gift reaches the server.
        d.click("iv_send_gift").waitFor(() -> d.has("tv_left_gold") && "0撩币".equals(d.text("tv_left_gold")));
        d.click("btn_send").waitFor(() -> "余额不足，请充值".equals(d.toast()));
        assertTrue(AppTestSupport.call("stub/state", null).getJSONArray("gifts").isEmpty());
        d.click("btn_recharge").current(ChargeActivity.class);
    }

    @Test
    public void giftsFromHerProfileAndFromTheChatMoveCoinsAndReachHer() {
        AppDriver d = profile("13900000001", 1);
        d.click("iv_send_gift").waitFor(() -> d.has("tv_left_gold") && "600撩币".equals(d.text("tv_left_gold")));
        // The first page of the gift pager holds 5 gifts with position 1 preselected, so position
        // 0 is clicked to pick a different gift, which costs 10: 600 → 590.
        GridView page = (GridView) ((ViewGroup) d.find("vp_gift")).getChildAt(0);
        assertEquals(5, page.getCount());
        assertEquals(1, page.getCheckedItemPosition());
        page.performItemClick(page.getChildAt(0), 0, 0);
        d.click("btn_send").waitFor(() -> "590撩币".equals(d.text("tv_left_gold")));
        assertEquals(590, coins());
        d.waitFor(() -> gifts().size() == 1);
        // the message carries her share of its price, as the server's catalogue gives it
        assertTrue(gifts().get(0).contains("玫瑰") && gifts().get(0).contains("\"gift_to_val\":5"));
        // Back on her profile, her received-gift grid shows one gift.
        d.back().waitFor(() -> d.has("gv_gift_list") && "1".equals(d.text("tv_gift_num")));

        d.click("ll_to_chat").current(MessageP2PActivity.class);
        d.click("btn_gift").waitFor(() -> d.has("tv_left_gold") && "590撩币".equals(d.text("tv_left_gold")));
        // The chat's gift panel sends its preselected gift, 棒棒糖, for 20 coins: 590 − 20 = 570.
        d.click("btn_send").waitFor(() -> gifts().size() == 2);
        assertTrue(gifts().get(1).contains("棒棒糖"));
        assertEquals(570, coins());
    }

    @Test
    public void mansProfileTipsWomenOnceAboutPaidChatAndLinksToSigningRights() {
        // The woman signs in, so the feed opens his profile.
        AppDriver d = profile("13800000001", 0);
        d.current(TaPersonManActivity.class);
        assertEquals("阿强", d.text("tv_name"));
        d.click("ll_to_chat");
        // The tip is the string resource filled with price 10, and its confirm button opens the
        // signing-rights page.
        assertTrue(d.dump().contains(RuntimeEnvironment.getApplication().getString(R.string.home_ta_send_message_toast_2, "10")));
        d.click("sure_btn").current(JsWebActivity.class);
        assertEquals(APIServiceGenerator.api_H5_Signing_Rights(), d.current().getIntent().getStringExtra("extras_key_http_url"));
        d.back().current(TaPersonManActivity.class);
        // The second chat tap goes straight to chat, with no tip.
        d.click("ll_to_chat").current(MessageP2PActivity.class);
    }
}
