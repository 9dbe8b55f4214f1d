/*
 * Shows another user's profile with live call status, connect rate, call time, prices and received
 * gifts, and lets the viewer chat, video call, send gifts or watch the verification video. The
 * profile arrives as the "taUserInfo" extra from start(). setupView fills the views and sets
 * is_open_video_call, which the video-call click reads later. onClick and onItemClick share
 * taUserInfo, isBlackTa and presenter from TaPersonBaseActivity. A successful gift sends an IM
 * gift message and then asks the presenter for the profile again.
 */
package com.ixnolix.p005.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.UmengAgent;
import com.ixnolix.p005.app.common.config.preference.SysPreferences;
import com.ixnolix.p005.app.common.framework.dialog.CustonTipDialog;
import com.ixnolix.p005.calls.CallingOutGoingAgent;
import com.ixnolix.p005.home.adapter.TaGiftListAdapter;
import com.ixnolix.p005.home.api.model.Gift;
import com.ixnolix.p005.home.api.model.TaUserInfo;
import com.ixnolix.p005.home.dialog.SendGiftDialog;
import com.ixnolix.p005.messages.session.SessionHelper;
import com.ixnolix.p005.messages.session.extension.GiftAttachment;

import java.util.ArrayList;
import java.util.List;

public class TaPersonWomanActivity extends TaPersonBaseActivity implements OnItemClickListener {
    /**
     * Starts false and is set only in setupView: true when is_video is "1" or "2". Until profile
     * data arrives, a video-call tap only shows the text_home_23 toast.
     */
    private boolean is_open_video_call = false;
    private GridView gv_gift_list;/*礼物列表*/
    private List<Gift> giftList;
    private TextView tv_called_time;/*通话时长*/
    private TextView tv_call_success_perc;/*接通率*/
    private ImageView iv_send_gift;/*送礼物*/
    private TextView tv_status;/*状态*/
    private TaGiftListAdapter taGiftListAdapter;
    private LinearLayout ll_ta_gift;

    private TextView tv_gift_num;
    private TextView tv_price_video;
    private TextView tv_price_chat;

    /**
     * 只显示信息
     */
    public static void start(Context context, TaUserInfo taUserInfo) {
        // The profile travels as the "taUserInfo" extra, which compiles only because TaUserInfo is
        // Serializable or Parcelable.
        Intent intent = new Intent(context, TaPersonWomanActivity.class);
        intent.putExtra("taUserInfo", taUserInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_ta_woman);
        onToolbarStatusChange(R.dimen.x350);
        // Runs after setContentView, because every findViewById in initView needs the inflated
        // layout.
        initView();
    }

    /**
     * 初始化界面数据
     */
    @Override
    protected void initView() {
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_called_time = (TextView) findViewById(R.id.tv_called_time);
        tv_call_success_perc = (TextView) findViewById(R.id.tv_call_success_perc);
        tv_price_video = (TextView) findViewById(R.id.tv_price_video);
        tv_price_chat = (TextView) findViewById(R.id.tv_price_chat);
        iv_send_gift = (ImageView) findViewById(R.id.iv_send_gift);
        ll_ta_gift = (LinearLayout) findViewById(R.id.ll_ta_gift);
        gv_gift_list = (GridView) findViewById(R.id.gv_gift_list);
        tv_gift_num = (TextView) findViewById(R.id.tv_gift_num);

        gv_gift_list.setFocusable(false);

        // The gift icon has no case of its own in onClick before the default branch, so the
        // blacklist check applies to it.
        iv_send_gift.setOnClickListener(this);
        super.initView();
    }

    @Override
    public void onClick(View v) {
        // Back and share are handled before the blacklist check, so they still work for a
        // blacklisted user. Every other id is blocked with a toast while isBlackTa is set, and
        // otherwise goes to super.onClick before the local switch.
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_shared:
                createPopMenu(isBlackTa);
                break;
            default:
                if (isBlackTa) {
                    ToastDialog.showToast(TaPersonWomanActivity.this, "Ta在您的黑名单中，取消拉黑才能继续操作");
                    return;
                }
                super.onClick(v);
                switch (v.getId()) {
                    case R.id.ll_to_chat:/*去私聊*/
                        UmengAgent.onEvent(this, "lm_044");
                        toChat(taUserInfo.getUid());
                        break;
                    case R.id.ll_to_video_call:/*去视频聊*/
                        UmengAgent.onEvent(this, "lm_045");
                        if (is_open_video_call) {
                            // Passes the uid, the per-minute video price, the avatar URL, the
                            // constant 2 and the nickname, all taken from the loaded profile.
                            new CallingOutGoingAgent().callVideo(this, taUserInfo.getUid(), taUserInfo.getVideo_corn_price(),
                                    taUserInfo.getHead_url(), 2, taUserInfo.getNickname());
                        } else {
                            ToastDialog.showToast(TaPersonWomanActivity.this, R.string.text_home_23);
                        }
                        break;
                    case R.id.iv_send_gift:/*送礼物*/
                        UmengAgent.onEvent(this, "lm_047");
                        createGiftListDialog(taUserInfo.getUid());
                        break;
                    case R.id.btn_to_ta_video:/*Ta的视频认证*/
                        UmengAgent.onEvent(this, "lm_043");
                        // The video plays straight away when the app is in charge-free mode or
                        // is_look is 1. Otherwise a confirm dialog states the price from
                        // SysPreferences, and confirming hands the request to
                        // presenter.lookAuthVideo.
                        if (!SysPreferences.getisChargeFree() && 1 != taUserInfo.getIs_look()) {
                            new CustonTipDialog(TaPersonWomanActivity.this, String.format("查看TA的认证视频需要%d撩币", SysPreferences.getVideoPrice()), new CustonTipDialog.SureCallBack() {
                                @Override
                                public void confirm() {
                                    presenter.lookAuthVideo(TaPersonWomanActivity.this, taUserInfo.getUid());
                                }
                            }).dialogShow();
                        } else {
                            // Relies on getVideo() being non-null whenever this button is
                            // reachable.
                            playVideo(taUserInfo.getVideo().getUrl());
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 设置页面信息
     */
    @Override
    protected void setupView(TaUserInfo taUserInfo, boolean isVip) {
        // The base setup runs first, even for a null profile; the null return then leaves this
        // class's views as they were.
        super.setupView(taUserInfo, isVip);
        if (taUserInfo == null) return;

        /*视频状态*/
        is_open_video_call = false;
        // The flag was reset just above, so a refreshed profile that is now do-not-disturb
        // disables calls. An empty is_video leaves the flag false and tv_status unchanged.
        if (!StringUtil.isEmpty(taUserInfo.getIs_video())) {
            if (taUserInfo.getIs_video().equals("1")) {//空闲
                is_open_video_call = true;
                tv_status.setText("空闲");
                tv_status.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_ta_person_status_bg_kongxian));
            } else if (taUserInfo.getIs_video().equals("2")) {//热聊
                is_open_video_call = true;
                tv_status.setText("热聊");
                tv_status.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_ta_person_status_bg_reliao));
            } else {//勿扰
                tv_status.setText("勿扰");
                tv_status.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_ta_person_status_bg_wurao));
            }
        }

        /*接通率*/
        if (StringUtil.isEmpty(taUserInfo.getPass())) {
            // An empty pass value shows 0%; any other value is appended unchanged after the label
            // and a line break.
            tv_call_success_perc.setText("接通率\n0%");
        } else {
            tv_call_success_perc.setText("接通率\n" + taUserInfo.getPass());
        }
        tv_called_time.setText("通话时长\n" + taUserInfo.getTotalTime());

        /*数据:收费还是免费*/
        findView(R.id.ll_price).setVisibility((SysPreferences.getisChargeFree()) ? View.GONE : View.VISIBLE);

        // The video price comes from the profile and the message price from SysPreferences; both
        // rows sit in ll_price, which charge-free mode hides.
        tv_price_video.setText("视频聊：" + taUserInfo.getVideo_corn_price() + "撩币/分钟");
        tv_price_chat.setText("发消息：" + SysPreferences.getSendMsgPrice() + "撩币/条");

        /*礼物*/
        if (taUserInfo.getGift() != null
                && (taUserInfo.getGift() == null || taUserInfo.getGift().size() != 0)) {
            ll_ta_gift.setVisibility(View.VISIBLE);
            tv_gift_num.setText(taUserInfo.getGift_count() + "");
            giftList = new ArrayList<>();
            giftList.addAll(taUserInfo.getGift());
            taGiftListAdapter = new TaGiftListAdapter(this, R.layout.item_list_home_ta_gift, giftList);
            gv_gift_list.setAdapter(taGiftListAdapter);
            gv_gift_list.setOnItemClickListener(this);
        } else {
            ll_ta_gift.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int id, long index) {
        // Applies the same blacklist guard as onClick. Every gift tile opens the same send dialog;
        // the clicked position is ignored.
        if (isBlackTa) {
            ToastDialog.showToast(TaPersonWomanActivity.this, "Ta在您的黑名单中，取消拉黑才能继续操作");
            return;
        }
        createGiftListDialog(taUserInfo.getUid());
    }

    /**
     * 复制文本到剪贴板
     */
    private void copy(Context context, String text) {
        // Below API 11 it uses the older android.text.ClipboardManager, and from API 11 on
        // android.content.ClipboardManager. The text is trimmed in both cases.
        if (Build.VERSION.SDK_INT < 11) {
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text.trim());
        } else {
            ((android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text.trim());
        }
        ToastDialog.showToast(this, "复制微信成功！");
    }

    /**
     * 去私聊
     */
    private void toChat(String uid) {
        SessionHelper.startP2PSession(this, uid);
    }

    /**
     * 显示礼物列表
     */
    private void createGiftListDialog(final String uid) {
        // Only resultCode 1 triggers the follow-up: first the IM gift message, then a new profile
        // request so the count and grid can update.
        SendGiftDialog sendGiftDialog = new SendGiftDialog(this, uid);
        sendGiftDialog.show(getSupportFragmentManager(), "SendGiftDialog");
        sendGiftDialog.setOnSendGiftListener(new SendGiftDialog.OnSendGiftListener() {
            @Override
            public void sendGiftResult(int resultCode, Gift gift) {
                if (resultCode == 1) {
                    sendGiftMessage(gift);
                    presenter.getTaUserInfo(TaPersonWomanActivity.this, taUserInfo.getUid());
                }
            }
        });
    }

    /**
     * 发送礼物消息
     */
    private void sendGiftMessage(Gift gift) {
        // Builds a P2P custom message to the profile's uid, with the fixed text as content and the
        // gift in the attachment. The false flag sends it as a new message rather than a resend.
        GiftAttachment attachment = new GiftAttachment(gift);
        String content = "礼物消息";
        IMMessage message = MessageBuilder.createCustomMessage(taUserInfo.getUid(), SessionTypeEnum.P2P, content, attachment);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
