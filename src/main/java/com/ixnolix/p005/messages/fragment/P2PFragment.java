/*
 * Runs a one-to-one chat screen on the NIM UI kit. It builds the message list and input panels
 * from the fragment's arguments, watches incoming messages and read receipts, and routes outgoing
 * messages. Each incoming batch is deduplicated. Gift messages for the open session update the
 * cached corn value and go to the gift message manager; other messages for the session are shown,
 * marked read and answered with a receipt. Sending goes straight to NIM when no send listener is
 * set or the message carries a gift; otherwise the listener is handed the message. A draggable
 * gift button, shown only for gender 1, opens a gift dialog whose result becomes a gift message.
 */
package com.ixnolix.p005.messages.fragment;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.actions.ImageAction;
import com.netease.nim.uikit.session.actions.VideoAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ISendListener;
import com.netease.nim.uikit.session.module.ModeuleProxy2;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nim.uikit.session.module.input.InputPanel;
import com.netease.nim.uikit.session.module.list.MessageListPanel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.ixnolix.cnlib.ui.widget.ViewDragFrameLayout;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.agent.RongYunAgent;
import com.ixnolix.p005.app.agent.UmengAgent;
import com.ixnolix.p005.home.api.model.Gift;
import com.ixnolix.p005.home.dialog.SendGiftDialog;
import com.ixnolix.p005.messages.session.extension.GiftAttachment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 点对点聊天界面
 */
public class P2PFragment extends TFragment implements ModuleProxy, View.OnClickListener, SendGiftDialog.OnSendGiftListener {

    // message list view
    protected MessageListPanel messageListPanel;

    // input panel
    protected InputPanel inputPanel;

    // 聊天对象, 聊天类型
    protected String sessionId;
    /**
     * sessionId and sessionType are both read from the arguments in parseIntent and reused for
     * every NIM call in this screen.
     */
    protected SessionTypeEnum sessionType;

    // 自定义消息布局
    private SessionCustomization customization;

    /**
     * Stays null until setSendListener is called. When set, ordinary outgoing messages are handed
     * to it instead of going to NIM, while gift messages bypass it.
     */
    private ISendListener sendListener = null;

    protected static final String TAG = "MessageActivity";


    private View rootView;

    private ViewDragFrameLayout mOutContainer = null;
    private ImageButton mSendGiftBtn = null;
    /**
     * Created on each gift button click and cleared only after a successful gift send.
     */
    private SendGiftDialog giftDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept in a field because parseIntent, which runs later, builds both panels on
        // it.
        rootView = inflater.inflate(R.layout.frag_message_p2p, container, false);

        mOutContainer = (ViewDragFrameLayout) rootView.findViewById(R.id.message_activity_list_view_container);
        mSendGiftBtn = (ImageButton) rootView.findViewById(R.id.btn_gift);

        // 礼物按钮可在容器内拖动
        mOutContainer.setDragableView(mSendGiftBtn);
        mOutContainer.setBound(getContext().getResources().getDimensionPixelOffset(R.dimen.x20));

        // The button appears only when cached user info exists and its gender is 1. Otherwise it
        // is hidden and its click listener removed, so the dialog cannot be opened from it.
        if (NimAgent.getIntance().getAccountCache().getUserInfo()!=null &&
                NimAgent.getIntance().getAccountCache().getUserInfo().getGender()==1) {
            mSendGiftBtn.setVisibility(View.VISIBLE);
            mSendGiftBtn.setOnClickListener(this);
        } else {
            mSendGiftBtn.setVisibility(View.GONE);
            mSendGiftBtn.setOnClickListener(null);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // parseIntent runs after onCreateView, so rootView is already set when the panels are
        // built on it.
        parseIntent();
    }

    private void parseIntent() {


        // The arguments must exist and hold account and type. anchor and customization may be
        // absent, and the code below checks customization for null before each use.
        sessionId = getArguments().getString("account");
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        IMMessage anchor = (IMMessage) getArguments().getSerializable("anchor");
        customization = (SessionCustomization) getArguments().getSerializable("customization");

        Container container = new Container(getActivity(), sessionId, sessionType, this);

        // When the panels already exist they are reloaded with the new container instead of being
        // rebuilt.
        if (messageListPanel == null) {
            messageListPanel = new MessageListPanel(container, rootView, anchor, false, false,
                    customization != null && customization.isLongClickToForward);
        } else {
            messageListPanel.reload(container, anchor);
        }
        if (inputPanel == null) {
            // getActionList reads customization, so customization has to be assigned above before
            // this call.
            inputPanel = new InputPanel(container, rootView, getActionList());
            inputPanel.setCustomization(customization);
        } else {
            inputPanel.reload(container, customization);
        }

        // Registered here and removed in onDestroy; both calls pass the same observer fields, so
        // those fields must stay the same instances.
        registerObservers(true);

        if (customization != null) {
            messageListPanel.setChattingBackground(customization.backgroundUri, customization.backgroundColor);
        }
    }

    private void registerObservers(boolean register) {
        // The flag both adds and removes: true registers the two observers and false unregisters
        // them.
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
        service.observeMessageReceipt(messageReceiptObserver, register);
    }

    private void sendMsgReceipt() {
        messageListPanel.sendReceipt();
    }


    /**
     * ************************* 收发消息 *********************************
     */

    /**
     * 消息接收观察者
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {

        @Override
        public void onEvent(List<IMMessage> messages) {

            // A null or empty batch changes nothing.
            if (messages == null || messages.isEmpty()) {
                return;
            }
            Iterator<IMMessage> iterator = messages.iterator();
            Map<String, IMMessage> map = new HashMap<>();
            while (iterator.hasNext()) {
                IMMessage message = iterator.next();
                // The key joins the session id and uuid, so a message repeated in one batch is
                // kept once. For example, two entries with session a and uuid 7 both give key a7,
                // and only the first is kept.
                String key = message.getSessionId() + message.getUuid();
                if (map.containsKey(key)) {
                    continue;
                } else {
                    map.put(key, message);
                }
            }

            // HashMap iteration order is unspecified, so remoteMessages need not follow the order
            // of the batch.
            Set<Map.Entry<String, IMMessage>> entrySet = map.entrySet();
            boolean needRefresh = false;
            List<IMMessage> remoteMessages = new ArrayList<>();
            for (Map.Entry<String, IMMessage> t : entrySet) {
                IMMessage message = t.getValue();
                // Messages for any other session are skipped, and a null sessionId skips every
                // message.
                if (message != null && sessionId != null && sessionId.equals(message.getSessionId())) {
                    if (message.getAttachment() instanceof GiftAttachment) {
                        // The cached user's corn is replaced with the gift's to_val rather than
                        // added to, which needs getUserInfo to be non-null here.
                        NimAgent.getIntance().getAccountCache().getUserInfo()
                                .setCorn(((GiftAttachment) message.getAttachment()).getGift().getTo_val());
                        // Gift messages are not passed to the list panel and do not set
                        // needRefresh, so a batch of only gifts sends no receipt.
                        RongYunAgent.getIntance().getGiftMessageManage().registerMsgToListener(message);

                    } else {
                        remoteMessages.add(message);
                        needRefresh = true;

                        //把消息变成已读
                        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
                        // Runs once for each qualifying message, with the same session arguments
                        // each time, right after the chatting account is set as onResume does.
                        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, sessionType);

                    }

                }
            }

            // The panel refresh and the receipt happen only when at least one non-gift message for
            // this session arrived.
            if (needRefresh) {
                messageListPanel.onIncomingMessage(remoteMessages);
                sendMsgReceipt();
            }


        }
    };


    /**
     * Always true here. Since it is protected, a subclass may override it to stop a send, and
     * sendMessage then returns false before anything is sent.
     */
    protected boolean isAllowSendMessage(final IMMessage message) {
        return true;
    }


    /**
     * 消息已读回执观察者
     */
    private Observer<List<MessageReceipt>> messageReceiptObserver = new Observer<List<MessageReceipt>>() {
        @Override
        public void onEvent(List<MessageReceipt> messageReceipts) {
            // The receipts passed in are not read; every batch just calls receiveReceipt on the
            // panel.
            receiveReceipt();
        }
    };

    public void receiveReceipt() {
        messageListPanel.receiveReceipt();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The chatting account is cleared while the screen is paused, and onResume sets it back to
        // this session.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        inputPanel.onPause();
        messageListPanel.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

        messageListPanel.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
        // While the screen is shown, the volume keys control the voice call stream.
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

    }

    public void refreshMessageList() {
        messageListPanel.refreshMessageList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        messageListPanel.onDestroy();
        // Removes both observers added in parseIntent, after the list panel's own teardown.
        registerObservers(false);
    }


    @Override
    public void onInputPanelExpand() {
        messageListPanel.jumpReload();
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long clicks are off while the input panel is recording.
        return !inputPanel.isRecording();
    }


    /**
     * 操作面板集合
     */
    protected List<BaseAction> getActionList() {
        // The image and video actions always come first; customization actions, if any, follow in
        // their own order.
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction());
        actions.add(new VideoAction());
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }

        return actions;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        inputPanel.onActivityResult(requestCode, resultCode, data);
        messageListPanel.onActivityResult(requestCode, resultCode, data);
    }

    public boolean onBackPressed() {
        // The input panel is asked first, and the list panel only when the input panel had nothing
        // to collapse. Returning false leaves the back press to the caller.
        if (inputPanel.collapse(true) || messageListPanel.onBackPressed()) {
            return true;
        }

        return false;
    }


    public MessageListPanel getMessageListPanel() {
        return messageListPanel;
    }

    public void setSendListener(ISendListener sendListener) {
        this.sendListener = sendListener;
    }


    @Override
    public boolean sendMessage(final IMMessage message, final ModeuleProxy2 proxy) {
        // A refused message is neither sent to NIM nor handed to the send listener.
        if (!isAllowSendMessage(message)) {
            return false;
        }

        // Gift messages never reach the send listener. Ordinary messages go straight to NIM only
        // when no listener is set.
        if (sendListener == null || message.getAttachment() instanceof GiftAttachment) {
            NIMClient.getService(MsgService.class).sendMessage(message, false);
            messageListPanel.onMsgSend(message);
            // proxy is null for gifts sent from sendGiftResult, so no after-send hook runs for
            // them.
            if (proxy != null) {
                proxy.afterSendMessgeSuccess();
            }

            return true;
        } else {
            // Nothing is sent here. The listener gets the message and proxy, and false tells the
            // caller that this call did not send it.
            sendListener.beforeSendMessage(message, proxy);

            return false;
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_gift) {
            UmengAgent.onEvent(getContext(), "lm_048");
            // The input panel and the keyboard are both closed before the dialog opens.
            inputPanel.collapse(true);
            super.showKeyboard(false);
            // A new dialog is made on every click and kept in giftDialog so sendGiftResult can
            // dismiss it.
            giftDialog = new SendGiftDialog(getActivity(), sessionId, false);
            giftDialog.setOnSendGiftListener(this);
            giftDialog.show(getActivity().getSupportFragmentManager(), "SendGiftDialog");
        }
    }

    @Override
    public void sendGiftResult(int resultCode, Gift gift) {
        // Only result code 1 dismisses the dialog and sends; any other code leaves the dialog open
        // and sends nothing.
        if (resultCode == 1) {
            giftDialog.dismiss();
            giftDialog = null;
            GiftAttachment giftAttachment = new GiftAttachment(gift);
            // The gift is wrapped in a custom P2P message to this session with a fixed text.
            // Because it carries a GiftAttachment, sendMessage sends it directly even when a send
            // listener is set.
            IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, "礼物消息", giftAttachment);
            sendMessage(message, null);
        }
    }
}
