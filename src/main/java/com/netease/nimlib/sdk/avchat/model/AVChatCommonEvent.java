/*
 * Pairs a call event type with call data, answering every AVChatData getter by forwarding to the
 * wrapped data and adding only the event accessor.
 */
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

/**
 * 通话事件信息
 */
public class AVChatCommonEvent implements AVChatData {

    protected AVChatEventType event;
    protected AVChatData data;

    /**
     * Neither argument is checked; if data is null, each forwarding getter below throws
     * NullPointerException when called, while getEvent still works.
     */
    public AVChatCommonEvent(AVChatEventType event, AVChatData data) {
        this.event = event;
        this.data = data;
    }

    @Override
    public String getAccount() {
        return data.getAccount();
    }

    @Override
    public AVChatType getChatType() {
        return data.getChatType();
    }

    @Override
    public long getChatId() {
        return data.getChatId();
    }

    @Override
    public String getExtra() {
        return data.getExtra();
    }

    @Override
    public String getPushSound() {
        return data.getPushSound();
    }

    @Override
    public long getTimeTag() {
        return data.getTimeTag();
    }

    public AVChatEventType getEvent() {
        return event;
    }
}
