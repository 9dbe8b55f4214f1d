/*
 * Declares the audio and video call API as an abstract class: getInstance returns the instance
 * held by AVChatManagerImpl.InstanceHolder, and checkPermission is a static pass-through to
 * IRtcEngine.checkPermission. The abstract methods cover placing and answering calls, rooms,
 * muting, rendering, recording, audio mixing and event observation; asynchronous operations report
 * through an AVChatCallback typed with their result, while immediate ones mostly return a boolean.
 * State events go to an AVChatStateObserver registered via observeAVChatState.
 */
package com.netease.nimlib.sdk.avchat;

import android.content.Context;

import com.netease.nimlib.avchat.AVChatManagerImpl;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturer;
import com.netease.nrtc.engine.rawapi.IRtcEngine;
import com.netease.nrtc.video.render.IVideoRender;

import java.util.List;

public abstract class AVChatManager {
    /**
     * Static and independent of the instance; the returned list is whatever
     * IRtcEngine.checkPermission produces for the given context.
     */
    public static List<String> checkPermission(Context context) {
        return IRtcEngine.checkPermission(context);
    }

    /**
     * Returns the INSTANCE field of AVChatManagerImpl.InstanceHolder; no new object is created
     * here.
     */
    public static AVChatManager getInstance() {
        return AVChatManagerImpl.InstanceHolder.INSTANCE;
    }

    public abstract void accept2(long callId, AVChatCallback<Void> callback);

    /**
     * Call results arrive through the callback as AVChatData, while accept2 and hangUp2 take the
     * call id and report only completion through AVChatCallback<Void>.
     */
    public abstract void call2(String account, AVChatType callType, AVChatNotifyOption notifyOption, AVChatCallback<AVChatData> callback);

    public abstract void createRoom(String roomName, String extra, AVChatCallback<AVChatChannelInfo> callback);

    /**
     * Overload of createRoom with an extra boolean; the three-argument form declares no such flag.
     */
    public abstract void createRoom(String roomName, String extra, boolean isReport, AVChatCallback<AVChatChannelInfo> callback);

    public abstract boolean disableRtc();

    public abstract boolean disableVideo();

    public abstract boolean enableAudienceRole(boolean enable);

    public abstract boolean enableRtc();

    public abstract boolean enableVideo();

    public abstract long getCurrentChatId();

    /**
     * The key carries its value type T, so getParameter and setParameter keep the key and value
     * types matched at compile time.
     */
    public abstract <T> T getParameter(AVChatParameters.Key<T> key);

    public abstract AVChatParameters getParameters(AVChatParameters parameters);

    public abstract void hangUp2(long callId, AVChatCallback<Void> callback);

    public abstract boolean isAudienceRole();

    public abstract boolean isLocalAudioMuted();

    public abstract boolean isLocalVideoMuted();

    public abstract boolean isRemoteAudioMuted(String account);

    public abstract boolean isRemoteVideoMuted(String account);

    public abstract void joinRoom2(String roomid, AVChatType callType, AVChatCallback<AVChatData> callback);

    public abstract void leaveRoom2(String roomid, AVChatCallback<Void> callback);

    public abstract void muteLocalAudio(boolean mute);

    public abstract void muteLocalVideo(boolean mute);

    public abstract void muteRemoteAudio(String account, boolean mute);

    public abstract void muteRemoteVideo(String account, boolean mute);

    /**
     * Each observe method pairs an observer with a boolean and returns nothing, so registration
     * gives no success result back to the caller.
     */
    public abstract void observeAVChatState(AVChatStateObserver avChatStateObserver, boolean observer);

    public abstract void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean run);

    public abstract void observeControlNotification(Observer<AVChatControlEvent> observer, boolean run);

    public abstract void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean run);

    public abstract void observeIncomingCall(Observer<AVChatData> observer, boolean run);

    public abstract void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean run);

    @Deprecated
    public abstract void observeTimeoutNotification(Observer<Long> observer, boolean run);

    public abstract boolean pauseAudioMixing();

    /**
     * Returns an int, unlike the boolean results of the neighbouring start, stop and setup
     * methods, so its result must be read by the implementation's convention.
     */
    public abstract int pushExternalAudioData(byte[] audioData, int samples, int sampleRate, int channels, int bytesPerSample, long timestamp);

    public abstract boolean resumeAudioMixing();

    public abstract void sendControlCommand(long callId, byte control, AVChatCallback<Void> callback);

    public abstract boolean setChannelProfile(int channelProfile);

    public abstract <T> void setParameter(AVChatParameters.Key<T> key, T value);

    public abstract void setParameters(AVChatParameters parameters);

    public abstract void setSpeaker(boolean isSpeaker);

    public abstract boolean setupLocalVideoRender(IVideoRender render, boolean isMirror, int mode);

    public abstract boolean setupRemoteVideoRender(String account, IVideoRender render, boolean isMirror, int mode);

    public abstract boolean setupVideoCapturer(AVChatVideoCapturer capturer);

    public abstract boolean speakerEnabled();

    public abstract boolean startAVRecording(String recordAudioFilePath);

    /**
     * Takes the file path, playback and loop flags, a loop count and a float send volume in that
     * order; two booleans sit side by side, so argument order is easy to swap.
     */
    public abstract boolean startAudioMixing(String audioFilePath, boolean isPlayback, boolean isLoop, int loopTime, float sendVolume);

    public abstract boolean startAudioRecording();

    public abstract boolean startVideoPreview();

    public abstract boolean stopAVRecording(String recordAudioFilePath);

    public abstract boolean stopAudioMixing();

    public abstract boolean stopAudioRecording();

    public abstract boolean stopVideoPreview();

    public abstract boolean takeSnapshot(String account);
}
