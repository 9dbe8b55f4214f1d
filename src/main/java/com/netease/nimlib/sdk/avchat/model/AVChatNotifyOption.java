package com.netease.nimlib.sdk.avchat.model;

import java.io.Serializable;

/**
 * 音视频呼叫选项
 */
public class AVChatNotifyOption implements Serializable {
    /**
     * 是否需要推送角标
     */
    public boolean apnsBadge = true;

    /**
     * 是否使用推送通知前缀，结合 {@link #apnsContent} 使用
     */
    public boolean apnsWithPrefix = true;

    /**
     * 设置推送文本
     */
    public String apnsContent = null;
    /**
     * 设置推送payload
     */
    public String apnsPayload = null;

    /**
     * 推送铃声
     */
    public String pushSound = null;


    /**
     * 是否强制保持呼叫
     */
    public boolean forceKeepCalling = true;

    /**
     * 设置拓展字段
     */
    public String extendMessage = null;

    /**
     * 是否使用苹果推送
     */
    public boolean apnsInuse = true;

    /**
     * 是否使用WebRTC兼容模式
     */
    public boolean webRTCCompat = false;
}
