/*
 * Gives the AVChatStateObserver callbacks listed here empty default bodies, so a call screen can
 * subclass it and override only the events it needs. Each void callback here does nothing, and
 * both frame filters return false without reading the frame. The class is abstract, so only a
 * subclass instance can be registered as the observer.
 */
package com.ixnolix.p005.calls.observer;

import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

import java.util.Map;

/**
 * 音视频状态监听的空实现，通话界面只覆盖关心的回调
 */
public abstract class CallingStateObserver implements AVChatStateObserver {

    @Override
    public void onAVRecordingCompletion(String account, String filePath) {
    }

    @Override
    public void onAudioDeviceChanged(int device) {
    }

    /**
     * Override to inspect or change captured audio frames; the default returns false and leaves
     * the frame untouched.
     */
    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        return false;
    }

    @Override
    public void onAudioMixingEvent(int event) {
    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {
    }

    /**
     * Override to react once the call is set up; the base class ignores it.
     */
    @Override
    public void onCallEstablished() {
    }

    @Override
    public void onConnectionTypeChanged(int netType) {
    }

    @Override
    public void onDeviceEvent(int code, String desc) {
    }

    @Override
    public void onDisconnectServer() {
    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {
    }

    @Override
    public void onFirstVideoFrameRendered(String account) {
    }

    @Override
    public void onJoinedChannel(int code, String info, String extra, int elapsed) {
    }

    @Override
    public void onLeaveChannel() {
    }

    @Override
    public void onLiveEvent(int event) {
    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {
    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
    }

    @Override
    public void onProtocolIncompatible(int status) {
    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int totalEnergy) {
    }

    @Override
    public void onSessionStats(AVChatSessionStats stats) {
    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
    }

    @Override
    public void onUserJoined(String account) {
    }

    /**
     * Peer departures arrive here with an event code and are ignored unless a subclass overrides
     * this.
     */
    @Override
    public void onUserLeave(String account, int event) {
    }

    @Override
    public void onVideoFpsReported(String account, int fps) {
    }

    /**
     * Same default for video frames, whichever stream the secondary flag names.
     */
    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean secondary) {
        return false;
    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {
    }
}
