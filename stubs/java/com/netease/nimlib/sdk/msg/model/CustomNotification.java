// Stand-in for the IM SDK's custom notification: a transient command (typing, gift during a call,
// admin notice), not stored as a chat message.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public class CustomNotification implements Serializable {
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String fromAccount;
    private String content;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** Every notification is kept in the receiver's mailbox here, online or not. */
    public void setSendToOnlineUserOnly(boolean sendToOnlineUserOnly) {
    }

    /** There is no push service here, so its settings change nothing. */
    public void setConfig(CustomNotificationConfig config) {
    }
}
