// Stand-in for the video-call SDK's call kinds.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    VIDEO(2);

    private final int value;

    AVChatType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
