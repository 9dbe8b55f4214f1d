// Stand-in for the IM SDK's read receipt: the other side of a P2P session has read my messages
// up to a time.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class MessageReceipt implements Serializable {
    private final String sessionId;
    private final long time;

    public MessageReceipt(String sessionId, long time) {
        this.sessionId = sessionId;
        this.time = time;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getTime() {
        return time;
    }
}
