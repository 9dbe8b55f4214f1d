/*
 * Shows a toast, with the application context, for each gift message passed to GiftMessageManage,
 * reached through one shared instance.
 */
package com.ixnolix.p005.app.agent;

import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.p005.messages.session.extension.GiftAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 礼物消息管理：聊天中收到的礼物不进消息列表，在此提示给用户
 */
public class RongYunAgent {

    private static final RongYunAgent instance = new RongYunAgent();

    private final GiftMessageManage giftMessageManage = new GiftMessageManage();

    public static RongYunAgent getIntance() {
        return instance;
    }

    public GiftMessageManage getGiftMessageManage() {
        return giftMessageManage;
    }

    public static class GiftMessageManage {

        public void registerMsgToListener(IMMessage message) {
            // The attachment must be a GiftAttachment; any other type throws ClassCastException
            // here.
            GiftAttachment gift = (GiftAttachment) message.getAttachment();
            ToastDialog.showToast(NimAgent.getIntance().getContext(), "收到礼物：" + gift.getGift_name());
        }
    }
}
