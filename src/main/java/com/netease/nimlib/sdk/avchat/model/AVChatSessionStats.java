/*
 * Plain mutable holder for call statistics: CPU percentages, cumulative bytes received and sent,
 * audio freeze and call duration.
 */
package com.netease.nimlib.sdk.avchat.model;

public class AVChatSessionStats {
    /**
     * 应用CPU使用百分比
     */
    public int appCpuRate;
    /**
     * 系统CPU使用百分比
     */
    public int sysCpuRate;
    /**
     * 累计接收数据大小（单位byte）
     */
    public long rxBytes;
    /**
     * 累计发送数据大小（单位byte）
     */
    public long txBytes;
    /**
     * 音频卡顿
     */
    public int audioFreeze;
    /**
     * 通话时长
     */
    public long sessionDuration;

}
