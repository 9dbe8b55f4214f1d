// Stand-in for the IM SDK's message service: send messages and notifications, parser registry,
// chatting account, unread counts, recent sessions and history, all on the in-process cloud.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    /**
     * Chatting with nobody: every received message counts as unread.
     */
    String MSG_CHATTING_ACCOUNT_NONE = "";

    /**
     * Fails with 1000 when not logged in, 404 when the receiver is not registered.
     */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    InvocationFuture<Void> sendCustomNotification(CustomNotification notification);

    /**
     * Tells sessionId that I have read its messages up to message.
     */
    void sendMessageReceipt(String sessionId, IMMessage message);

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    /**
     * Messages from this account do not count as unread while it is set.
     */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    /**
     * Sessions of the logged-in account, newest first.
     */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    /**
     * Messages between the logged-in account and account, oldest first.
     */
    List<IMMessage> queryMessageListBlock(String account, SessionTypeEnum sessionType);
}
