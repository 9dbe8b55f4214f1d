/*
 * Carries a number of unread messages to subscribers, read back through getUnreadCount.
 */
package com.ixnolix.p005.app.common.event;

public class UnreadMsgEvent {
    /**
     * 未读消息数量
     */
    int count = 0;

    public UnreadMsgEvent(int count) {
        this.count = count;
    }

    public int getUnreadCount() {
        return count;
    }
}
