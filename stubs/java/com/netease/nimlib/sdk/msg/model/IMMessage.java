// Stand-in for the IM SDK's chat message: uuid, time, sender, session, kind, content, attachment.
// Serializable, since the app passes one as an intent extra ("anchor"). Each reader gets its own copy.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.cloud.NimCloud;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.UUID;

public class IMMessage implements Serializable, Cloneable {
    private final String uuid = UUID.randomUUID().toString();
    private final long time = System.currentTimeMillis();
    private String sessionId;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final String content;
    private MsgAttachment attachment;
    private String attachJson;
    private String fromAccount;
    private String toAccount;
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private boolean remoteRead;
    private IMMessage original;

    /**
     * sessionId is the other side as the owner of the message sees it (the receiver for a sent
     * message, the sender for a received one).
     */
    public IMMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.toAccount = sessionId;
    }

    public String getUuid() {
        return uuid;
    }

    public long getTime() {
        return time;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    /**
     * A received custom attachment is decoded from its JSON by the parser the app registered.
     */
    public MsgAttachment getAttachment() {
        if (attachment == null && attachJson != null) {
            attachment = NimCloud.parseAttachment(attachJson);
        }
        return attachment;
    }

    public void setAttachJson(String attachJson) {
        this.attachJson = attachJson;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getToAccount() {
        return toAccount;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }

    public MsgDirectionEnum getDirect() {
        return direct;
    }

    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    public MsgStatusEnum getStatus() {
        return status;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    /**
     * True once the receiver has sent a read receipt covering this message.
     */
    public boolean isRemoteRead() {
        return original != null ? original.remoteRead : remoteRead;
    }

    public void setRemoteRead(boolean remoteRead) {
        this.remoteRead = remoteRead;
    }

    /**
     * reader's copy: Out when reader sent it, In otherwise, in the session of the other side; its
     * read mark follows this message's.
     */
    public IMMessage copyFor(String reader) {
        IMMessage copy;
        try {
            copy = (IMMessage) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        boolean out = reader.equals(fromAccount);
        copy.direct = out ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
        copy.sessionId = out ? toAccount : fromAccount;
        copy.original = this;
        return copy;
    }
}
