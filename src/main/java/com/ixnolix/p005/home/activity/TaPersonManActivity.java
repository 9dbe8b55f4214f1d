/*
 * Shows the profile of a user opened through start(), using its own layout and the behavior of
 * TaPersonBaseActivity. onClick always handles back and the more menu. While the user is blocked,
 * any other click is refused with a toast; otherwise it goes first to the base like toggle and
 * then to chat, video call or the certified video. Viewing the video may need a confirmed payment:
 * the presenter request's success callback in the base class plays it. Chat may first show a
 * prompt about message cost.
 */
package com.ixnolix.p005.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.agent.UmengAgent;
import com.ixnolix.p005.app.common.api.APIServiceGenerator;
import com.ixnolix.p005.app.common.config.preference.SysPreferences;
import com.ixnolix.p005.app.common.framework.activity.JsWebActivity;
import com.ixnolix.p005.app.common.framework.dialog.CustonTipDialog;
import com.ixnolix.p005.calls.CallingOutGoingAgent;
import com.ixnolix.p005.home.api.model.TaUserInfo;
import com.ixnolix.p005.messages.session.SessionHelper;

public class TaPersonManActivity extends TaPersonBaseActivity {

    /**
     * The user object travels as the serializable extra that the base onCreate reads back.
     */
    public static void start(Context context, TaUserInfo taUserInfo) {
        Intent intent = new Intent(context, TaPersonManActivity.class);
        intent.putExtra(EXTRA_INTENT_TAUSERINFO, taUserInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate must run first so taUserInfo is read, and the layout must be set before
        // initView looks up its views.
        setContentView(R.layout.activity_home_ta_man);
        onToolbarStatusChange(R.dimen.x350);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_shared:
                createPopMenu(isBlackTa);
                break;
            default:
                // While blocked, the like button, chat, call and video button all stop here with a
                // toast, before any request is sent.
                if (isBlackTa) {
                    ToastDialog.showToast(this, "Ta在您的黑名单中，取消拉黑才能继续操作");
                    return;
                }
                // The base handles the like toggle; the inner switch below then handles the ids
                // the base ignores.
                super.onClick(v);
                switch (v.getId()) {
                    case R.id.ll_to_chat://去聊天
                        UmengAgent.onEvent(this, "lm_041");
                        if (taUserInfo != null) {
                            toChat(taUserInfo.getUid());
                        }
                        break;
                    case R.id.ll_to_video_call://去视频
                        UmengAgent.onEvent(this, "lm_042");
                        if (taUserInfo != null) {
                            // An is_video of "0" shows a toast instead of calling; any other
                            // value, null included, starts the call with the user's price, head
                            // url and nickname.
                            if ("0".equals(taUserInfo.getIs_video())) {
                                ToastDialog.showToast(this, R.string.text_home_23);
                            } else {
                                new CallingOutGoingAgent().callVideo(this, taUserInfo.getUid(), taUserInfo.getVideo_corn_price(), taUserInfo.getHead_url(), 1, taUserInfo.getNickname());
                            }
                        }
                        break;
                    case R.id.btn_to_ta_video://查看认证视频
                        UmengAgent.onEvent(this, "lm_040");
                        if (taUserInfo != null) {
                            // The video plays at once when charging is off or is_look is already
                            // 1. Otherwise the user confirms the price from SysPreferences and the
                            // presenter request decides: success plays it, and code 130 opens the
                            // recharge prompt.
                            if (SysPreferences.getisChargeFree() || taUserInfo.getIs_look() == 1) {//允许免费查看视频或者当前已经点击过了，后续不进行收费
                                playVideo(taUserInfo.getVideo().getUrl());
                            } else {//收费
                                new CustonTipDialog(this, String.format("查看TA的认证视频需要%d撩币", SysPreferences.getVideoPrice()), new CustonTipDialog.SureCallBack() {
                                    @Override
                                    public void confirm() {
                                        presenter.lookAuthVideo(TaPersonManActivity.this, taUserInfo.getUid());
                                    }
                                }).dialogShow();
                            }
                        }
                        break;
                }
                break;
        }
    }

    private void toChat(String accId) {
        // The cost prompt appears only when charging is on, the signed-in user's gender is 2,
        // their user status is not 2 and the preference flag allows it; in every other case the
        // chat opens directly.
        if (SysPreferences.getisChargeFree() == false && NimAgent.getIntance().getAccountCache().getUserInfo().getGender() == 2
                && NimAgent.getIntance().getAccountCache().getUserInfo().getUserStatus() != 2
                && SysPreferences.is_alert_tip_send_message_corn()
                ) {
            // Called before the dialog is shown, whichever button is then pressed.
            SysPreferences.has_alert_tip_send_message_corn();
            CustonTipDialog dialog = new CustonTipDialog(this, StringUtil.format(this, R.string.home_ta_send_message_toast_2, SysPreferences.getSendMsgPrice()), new CustonTipDialog.SureCallBack() {
                @Override
                public void confirm() {//签约
                    // Confirming opens the signing page in a web activity instead of the chat.
                    JsWebActivity.actionStart(TaPersonManActivity.this, APIServiceGenerator.api_H5_Signing_Rights());
                }
            });
            dialog.setAcceptTipsText(R.string.home_text_signing);
            dialog.setCancelText(R.string.home_text_send_message);
            // The cancel button is relabeled to send a message, so pressing it still opens the
            // chat session.
            dialog.setCancelCallBack(new CustonTipDialog.CancelCallBack() {
                @Override
                public void cancel() {//发文本
                    SessionHelper.startP2PSession(TaPersonManActivity.this, accId);
                }
            });
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.dialogShow();
        } else {
            SessionHelper.startP2PSession(this, accId);
        }
    }
}
