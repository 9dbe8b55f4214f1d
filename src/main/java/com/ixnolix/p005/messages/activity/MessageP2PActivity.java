/*
 * Runs a one-to-one chat screen on top of BaseP2PActivity. It builds the P2PFragment, keeps the
 * title in step with the peer's name and typing notifications, and keeps the screen on while
 * resumed or when a WakeLockEvent asks for it. When fragment() installs this activity as send
 * listener, outgoing messages go through beforeSendMessage. That method may show a price dialog
 * and then asks MessagePresenter whether sending is allowed. The presenter answers through
 * allowedSuccess, which sends via the SDK and updates the message list, or through allowedFailure.
 * Observers and the EventBus subscription set up in onCreate are removed in onDestroy.
 */
package com.ixnolix.p005.messages.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.module.ISendListener;
import com.netease.nim.uikit.session.module.ModeuleProxy2;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.api.APIServiceGenerator;
import com.ixnolix.p005.app.common.config.preference.SysPreferences;
import com.ixnolix.p005.app.common.event.WakeLockEvent;
import com.ixnolix.p005.app.common.framework.activity.JsWebActivity;
import com.ixnolix.p005.app.common.framework.dialog.CustonTipDialog;
import com.ixnolix.p005.messages.api.presenter.MessagePresenter;
import com.ixnolix.p005.messages.api.view.IMessageView;
import com.ixnolix.p005.messages.fragment.P2PFragment;
import com.ixnolix.p005.person.activity.ChargeActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 单聊消息界面
 */
public class MessageP2PActivity extends BaseP2PActivity implements ISendListener, IMessageView {

    /**
     * True from onResume until onStop; showCommandMessage ignores typing notifications while it is
     * false.
     */
    private boolean isResume = false;

    /**
     * Created lazily in toSendMessage, which runs before any allowedSuccess callback that uses it.
     */
    private MessagePresenter messagePresenter = null;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onLoginSuccessEvent receives WakeLockEvent; balanced by unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        View view = findView(R.id.v_tool_line);
        // The toolbar divider line is shown only below API 21.
        view.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? View.GONE : View.VISIBLE);

        requestBuddyInfo();
        registerObservers(true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        registerObservers(false);

    }

    @Override
    protected void initToolBar() {
        // Guarantees non-null options before they are handed to setToolBar and setBackText.
        if (customization.toolBarOptions == null) {
            customization.toolBarOptions = new ToolBarOptions();
        }
        setToolBar(R.id.abl_appbar, R.id.tl_toolbar, R.id.tv_title, customization.toolBarOptions);
        setBackText(R.id.tv_back, customization.toolBarOptions);
    }

    @Subscribe
    public void onLoginSuccessEvent(WakeLockEvent event) {
        // Receives WakeLockEvent and turns keep-screen-on on or off accordingly.
        wakeLockEnabled(event.isEnabled());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume turns keep-screen-on back on, even after an event disabled it.
        wakeLockEnabled(true);
        isResume = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResume = false;
    }

    /**
     * 处理正在输入
     */
    Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {

        @Override
        public void onEvent(CustomNotification message) {
            // Only notifications for this peer's P2P session are handled.
            if (!sessionId.equals(message.getSessionId()) || message.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }

            showCommandMessage(message);
        }
    };

    /**
     * The content is parsed as JSON. An "id" of 1 switches the title to the typing text for 3500
     * ms, and any other id shows the raw content as a toast. Content that fails to parse is
     * dropped in the empty catch.
     */
    protected void showCommandMessage(CustomNotification message) {
        if (!isResume) {
            return;
        }

        String content = message.getContent();
        try {
            JSONObject json = JSON.parseObject(content);
            int id = json.getIntValue("id");
            if (id == 1) {
                // 正在输入
                super.setTitle(R.string.input_ing);
                // Removing the pending runnable before reposting restarts the timer. Typing
                // notifications at 0 s and 2 s therefore keep the typing title until 5.5 s.
                getHandler().removeCallbacks(inputIngRunnable);
                getHandler().postDelayed(inputIngRunnable, 3500);
            } else {
                ToastDialog.showToast(this, "command: " + content);
            }
        } catch (Exception e) {

        }
    }

    private Runnable inputIngRunnable = new Runnable() {

        @Override
        public void run() {
            // Restores the peer name stored in remote_name by requestBuddyInfo.
            setTitle(remote_name);
        }
    };

    /**
     * true registers the user-info, custom-notification and friend-data observers, and false
     * removes all three.
     */
    private void registerObservers(boolean register) {
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataChangedObserver, register);
    }

    private void requestBuddyInfo() {
        // Kept in remote_name so inputIngRunnable can restore the title after the typing text.
        remote_name = UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P);
        setTitle(remote_name);
    }


    /**
     * The extras "account", "customization" and optional "anchor" become the fragment arguments in
     * fragment(). FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the task
     * instead of stacking another.
     */
    public static void start(Context context, String contactId, SessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, MessageP2PActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    private void registerUserInfoObserver() {
        // Created once and reused, so register and unregister refer to the same observer object.
        if (uinfoObserver == null) {
            uinfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    // Refreshes the title only when the changed accounts include this peer.
                    if (accounts.contains(sessionId)) {
                        requestBuddyInfo();
                    }
                }
            };
        }
        UserInfoHelper.registerObserver(uinfoObserver);
    }

    private void unregisterUserInfoObserver() {
        if (uinfoObserver != null) {
            UserInfoHelper.unregisterObserver(uinfoObserver);
        }
    }

    /**
     * Each of the four friend-list events recomputes the title for this peer from current user
     * info.
     */
    FriendDataCache.FriendDataChangedObserver friendDataChangedObserver = new FriendDataCache.FriendDataChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }
    };

    private UserInfoObservable.UserInfoObserver uinfoObserver;

    /**
     * Peer display name. It stays empty until requestBuddyInfo runs in onCreate.
     */
    private String remote_name = "";

    /**
     * true sets FLAG_KEEP_SCREEN_ON on the window and false clears it.
     */
    private void wakeLockEnabled(boolean enable) {
        if (enable) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected P2PFragment fragment() {
        // The launching intent's extras are reused as fragment arguments, with the P2P session
        // type added.
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        P2PFragment fragment = new P2PFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        // The fragment gets this activity as send listener only when charge-free mode is off, user
        // info is cached, and the user has gender 1, or gender 2 with a user status other than 2.
        if (NimAgent.getIntance().getAccountCache().getUserInfo() != null && !SysPreferences.getisChargeFree()) {
            if (NimAgent.getIntance().getAccountCache().getUserInfo().getGender() == 1) {
                fragment.setSendListener(MessageP2PActivity.this);
            } else if (NimAgent.getIntance().getAccountCache().getUserInfo().getGender() == 2 && NimAgent.getIntance().getAccountCache().getUserInfo().getUserStatus() != 2) {
                fragment.setSendListener(MessageP2PActivity.this);
            }
        }
        return fragment;
    }

    @Override
    public void beforeSendMessage(final IMMessage message, final ModeuleProxy2 moduleProxy) {
        // Gender 1 goes straight to the server check when the tip preference is off. Otherwise
        // has_alert_tip_send_message_corn is called and a price dialog is shown. Only its confirm
        // button leads to toSendMessage, because no cancel callback is set.
        if (!SysPreferences.getisChargeFree() && NimAgent.getIntance().getAccountCache().getUserInfo().getGender() == 1) {
            if (!SysPreferences.is_alert_tip_send_message_corn()) {
                toSendMessage(message, moduleProxy);
            } else {
                SysPreferences.has_alert_tip_send_message_corn();
                CustonTipDialog dialog = new CustonTipDialog(this, StringUtil.format(this, R.string.home_ta_send_message_toast_1, SysPreferences.getSendMsgPrice()), new CustonTipDialog.SureCallBack() {
                    @Override
                    public void confirm() {
                        toSendMessage(message, moduleProxy);
                    }
                });

                dialog.setAcceptTipsText(R.string.home_text_send_message);
                dialog.setCancelText(R.string.home_text_alert_1);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.dialogShow();

            }
        } else if (!SysPreferences.getisChargeFree() && NimAgent.getIntance().getAccountCache().getUserInfo().getGender() == 2 && NimAgent.getIntance().getAccountCache().getUserInfo().getUserStatus() != 2) {
            // Gender 2 with a status other than 2 also shows a dialog when the tip preference is
            // on. Accept opens the H5 signing page, while the cancel button sends through the
            // server check. With the preference off, the message goes straight to the check.
            if (SysPreferences.is_alert_tip_send_message_corn()) {
                SysPreferences.has_alert_tip_send_message_corn();
                CustonTipDialog dialog = new CustonTipDialog(this, StringUtil.format(this, R.string.home_ta_send_message_toast_2, SysPreferences.getSendMsgPrice()), new CustonTipDialog.SureCallBack() {
                    @Override
                    public void confirm() {
                        JsWebActivity.actionStart(MessageP2PActivity.this, APIServiceGenerator.api_H5_Signing_Rights());
                    }
                });

                dialog.setAcceptTipsText(R.string.home_text_signing);
                dialog.setCancelText(R.string.home_text_send_message);
                dialog.setCancelCallBack(new CustonTipDialog.CancelCallBack() {
                    @Override
                    public void cancel() {
                        toSendMessage(message, moduleProxy);
                    }
                });

                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.dialogShow();

            } else {
                toSendMessage(message, moduleProxy);
            }
        } else {
            // Any other case sends directly without asking the server. The list and the module
            // proxy are then updated the same way as in allowedSuccess.
            NIMClient.getService(MsgService.class).sendMessage(message, false);
            messageFragment.getMessageListPanel().onMsgSend(message);
            if (moduleProxy != null) {
                moduleProxy.afterSendMessgeSuccess();
            }
        }

    }

    private void toSendMessage(IMMessage message, ModeuleProxy2 moduleProxy) {
        if (messagePresenter == null)
            messagePresenter = new MessagePresenter(this);
        // The progress dialog stays up until allowedSuccess or allowedFailure dismisses it.
        ProgressMaker.showProgressDialog(this);
        messagePresenter.sendMessageAllowed(this, message.getSessionId(), message, moduleProxy);
    }

    @Override
    public void allowedSuccess(IMMessage message, ModeuleProxy2 moduleProxy, boolean isNotice) {
        ProgressMaker.dismissProgressDialog();
        InvocationFuture<Void> invocationFuture = NIMClient.getService(MsgService.class).sendMessage(message, false);
        // When isNotice is true, noticeMessageSendSuccess reports the sender and receiver only
        // after the SDK reports success. SDK failures and exceptions are ignored.
        if (isNotice) {
            // 发送成功后通知服务器
            final String fromUid = message.getFromAccount();
            final String toUid = message.getSessionId();
            invocationFuture.setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    messagePresenter.noticeMessageSendSuccess(MessageP2PActivity.this, fromUid, toUid);
                }

                @Override
                public void onFailed(int code) {

                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        }
        // The message list is updated at once, without waiting for the SDK callback.
        messageFragment.getMessageListPanel().onMsgSend(message);
        if (moduleProxy != null) {
            moduleProxy.afterSendMessgeSuccess();
        }
    }

    @Override
    public void allowedFailure(int code, String msg) {
        ProgressMaker.dismissProgressDialog();
        // Code 130 shows the server message in a dialog whose confirm button opens ChargeActivity.
        // Any other code shows the message as a toast.
        if (code == 130) {
            ProgressMaker.dismissProgressDialog();
            CustonTipDialog dialog = new CustonTipDialog(
                    MessageP2PActivity.this,
                    msg, new CustonTipDialog.SureCallBack() {
                @Override
                public void confirm() {
                    startActivity(new Intent(MessageP2PActivity.this, ChargeActivity.class));
                }
            });
            dialog.setAcceptTipsText(R.string.text_message_1);
            dialog.dialogShow();
        } else {
            ToastDialog.showToast(this, msg);
        }
    }
}
