// Stand-in for the video-call SDK's callee answer (agree, reject, busy) heard by the caller.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

public class AVChatCalleeAckEvent extends AVChatCommonEvent {
    public AVChatCalleeAckEvent(AVChatEventType event, AVChatData data) {
        super(event, data);
    }
}
