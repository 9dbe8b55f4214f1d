// Stand-in for the IM SDK's recent session entry (messages tab): the latest message with one
// account and the unread count of that session.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class RecentContact {
    private final String contactId;
    private final IMMessage last;
    private final int unreadCount;

    public RecentContact(String contactId, IMMessage last, int unreadCount) {
        this.contactId = contactId;
        this.last = last;
        this.unreadCount = unreadCount;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return last.getSessionType();
    }

    public String getContent() {
        return last.getContent();
    }

    public long getTime() {
        return last.getTime();
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
