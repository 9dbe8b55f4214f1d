/*
 * Callback interface through which call and channel state is delivered, such as joins, leaves,
 * frames, statistics and recording results; it is the type taken by
 * AVChatManager.observeAVChatState. It declares no default methods, so an implementer must supply
 * every callback.
 */
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

import java.util.Map;

public interface AVChatStateObserver {
    void onAVRecordingCompletion(String account, String filePath);

    void onAudioDeviceChanged(int device);

    /**
     * One of only two callbacks that return a value, alongside onVideoFrameFilter; the boolean is
     * the implementer's answer for the frame handed in, and all other callbacks return void.
     */
    boolean onAudioFrameFilter(AVChatAudioFrame frame);

    void onAudioMixingEvent(int event);

    void onAudioRecordingCompletion(String filePath);

    void onCallEstablished();

    void onConnectionTypeChanged(int netType);

    void onDeviceEvent(int code, String desc);

    void onDisconnectServer();

    void onFirstVideoFrameAvailable(String account);

    void onFirstVideoFrameRendered(String account);

    void onJoinedChannel(int code, String info, String extra, int elapsed);

    void onLeaveChannel();

    void onLiveEvent(int event);

    void onLowStorageSpaceWarning(long availableSize);

    void onNetworkQuality(String account, int quality, AVChatNetworkStats stats);

    void onProtocolIncompatible(int status);

    void onReportSpeaker(Map<String, Integer> speakers, int totalEnergy);

    void onSessionStats(AVChatSessionStats stats);

    void onTakeSnapshotResult(String account, boolean success, String file);

    void onUserJoined(String account);

    void onUserLeave(String account, int event);

    void onVideoFpsReported(String account, int fps);

    boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean secondary);

    void onVideoFrameResolutionChanged(String account, int width, int height, int rotate);
}
