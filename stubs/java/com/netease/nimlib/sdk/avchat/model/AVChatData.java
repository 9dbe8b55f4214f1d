// Stand-in for the video-call SDK's call description (who, which call, the caller's extra).
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

public interface AVChatData {
    String getAccount();

    AVChatType getChatType();

    long getChatId();

    String getExtra();

    String getPushSound();

    long getTimeTag();
}
