// Stand-in for the video-call engine behind AVChatManager.getInstance(): calls are signalled
// through the in-process cloud (NimCloud); there is no audio or video, renderers stay blank.
package com.netease.nimlib.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.cloud.Client;
import com.netease.nimlib.cloud.NimCloud;
import com.netease.nimlib.cloud.Observers;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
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
import com.netease.nrtc.video.render.IVideoRender;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AVChatManagerImpl extends AVChatManager {

    public static class InstanceHolder {
        public static final AVChatManagerImpl INSTANCE = new AVChatManagerImpl();
    }

    private final List<AVChatStateObserver> stateObservers = new CopyOnWriteArrayList<>();
    private final Observers<AVChatCalleeAckEvent> calleeAcks = new Observers<>();
    private final Observers<AVChatCommonEvent> hangUps = new Observers<>();
    private final Observers<Long> timeouts = new Observers<>();
    private final Observers<AVChatData> incomingCalls = new Observers<>();
    private final AVChatParameters parameters = new AVChatParameters();

    /**
     * A new SDK start: observers and parameters are dropped.
     */
    public void reset() {
        stateObservers.clear();
        calleeAcks.clear();
        hangUps.clear();
        timeouts.clear();
        incomingCalls.clear();
        parameters.clear();
    }

    // ---- events from the cloud (for the logged-in account) ----

    public void onIncoming(AVChatData data) {
        incomingCalls.post(data);
    }

    public void onCalleeAck(AVChatCalleeAckEvent event) {
        calleeAcks.post(event);
    }

    public void onHangUp(AVChatCommonEvent event) {
        hangUps.post(event);
    }

    public void onTimeout(long chatId) {
        timeouts.post(chatId);
    }

    /**
     * Both sides are in: the peer joined and the call is established.
     */
    public void onJoined(final String peer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (AVChatStateObserver o : stateObservers) {
                    o.onUserJoined(peer);
                    o.onCallEstablished();
                }
            }
        });
    }

    // ---- calls ----

    /**
     * Fails with 1000 when not logged in, 11001 when the callee is not registered.
     */
    @Override
    public void call2(String account, AVChatType callType, AVChatNotifyOption notifyOption, AVChatCallback<AVChatData> callback) {
        String me = Client.account();
        if (me == null) {
            callback.onFailed(1000);
        } else if (!NimCloud.isRegistered(account)) {
            callback.onFailed(11001);
        } else {
            // The callType argument is ignored here: the call is always recorded as a video call,
            // whereas the SDK places a call of the type asked for.
            long id = NimCloud.call(me, account, notifyOption == null ? null : notifyOption.extendMessage);
            callback.onSuccess(NimCloud.callData(id, account));
        }
    }

    /**
     * Fails with -1 when the call no longer rings at the logged-in account.
     */
    @Override
    public void accept2(long callId, AVChatCallback<Void> callback) {
        String me = Client.account();
        if (me != null && NimCloud.currentCall(me) == callId && NimCloud.acceptCall(me)) {
            callback.onSuccess(null);
        } else {
            callback.onFailed(-1);
        }
    }

    @Override
    public void hangUp2(long callId, AVChatCallback<Void> callback) {
        String me = Client.account();
        boolean ok = me != null && NimCloud.currentCall(me) == callId && NimCloud.hangUp(me);
        if (callback != null) {
            if (ok) {
                callback.onSuccess(null);
            } else {
                callback.onFailed(404);
            }
        }
    }

    @Override
    public long getCurrentChatId() {
        String me = Client.account();
        return me == null ? 0 : NimCloud.currentCall(me);
    }

    // ---- observers ----

    @Override
    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        stateObservers.remove(observer);
        if (register) {
            stateObservers.add(observer);
        }
    }

    @Override
    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        calleeAcks.observe(observer, register);
    }

    /**
     * No control commands or online acks travel in this stand-in, so these observers never hear.
     */
    @Override
    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
    }

    @Override
    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        hangUps.observe(observer, register);
    }

    @Override
    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        incomingCalls.observe(observer, register);
    }

    @Override
    public void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
    }

    @Override
    public void observeTimeoutNotification(Observer<Long> observer, boolean register) {
        timeouts.observe(observer, register);
    }

    // ---- engine (no media: every switch succeeds and changes nothing) ----

    @Override
    public boolean enableRtc() {
        return true;
    }

    @Override
    public boolean disableRtc() {
        return true;
    }

    @Override
    public boolean enableVideo() {
        return true;
    }

    @Override
    public boolean disableVideo() {
        return true;
    }

    @Override
    public boolean startVideoPreview() {
        return true;
    }

    @Override
    public boolean stopVideoPreview() {
        return true;
    }

    @Override
    public boolean setupVideoCapturer(AVChatVideoCapturer capturer) {
        return true;
    }

    @Override
    public boolean setupLocalVideoRender(IVideoRender render, boolean isMirror, int mode) {
        return true;
    }

    @Override
    public boolean setupRemoteVideoRender(String account, IVideoRender render, boolean isMirror, int mode) {
        return true;
    }

    @Override
    public <T> T getParameter(AVChatParameters.Key<T> key) {
        return parameters.get(key);
    }

    @Override
    public AVChatParameters getParameters(AVChatParameters request) {
        // The request argument is ignored in this stub, and every stored parameter is copied into
        // the result, unlike the SDK, which returns values only for the keys asked for.
        AVChatParameters result = new AVChatParameters();
        result.setRawParameters(parameters.getRawParameters());
        return result;
    }

    @Override
    public <T> void setParameter(AVChatParameters.Key<T> key, T value) {
        parameters.set(key, value);
    }

    @Override
    public void setParameters(AVChatParameters params) {
        if (params != null) {
            for (String name : params.getRawParameters().keys()) {
                parameters.getRawParameters().setObject(name, params.getRawParameters().getObject(name));
            }
        }
    }

    @Override
    public void setSpeaker(boolean isSpeaker) {
    }

    @Override
    public boolean speakerEnabled() {
        // This always gives false, even after setSpeaker(true), because that call does nothing
        // here; the SDK reports the audio route last set.
        return false;
    }

    @Override
    public void muteLocalAudio(boolean mute) {
    }

    @Override
    public void muteLocalVideo(boolean mute) {
    }

    @Override
    public boolean isLocalAudioMuted() {
        // This always gives false, even after muteLocalAudio(true), which does nothing in this
        // stub; the SDK reports the mute state last set.
        return false;
    }

    @Override
    public boolean isLocalVideoMuted() {
        // This always gives false, even after muteLocalVideo(true), which does nothing in this
        // stub; the SDK reports the mute state last set.
        return false;
    }

    // ---- not used by this app: rooms, mixing, recording, control commands ----

    @Override
    public void createRoom(String roomName, String extra, AVChatCallback<AVChatChannelInfo> callback) {
        // This fails at once with -1 and never reaches a server, unlike the SDK, which creates the
        // room and hands back its channel info.
        callback.onFailed(-1);
    }

    @Override
    public void createRoom(String roomName, String extra, boolean isReport, AVChatCallback<AVChatChannelInfo> callback) {
        callback.onFailed(-1);
    }

    @Override
    public void joinRoom2(String roomid, AVChatType callType, AVChatCallback<AVChatData> callback) {
        callback.onFailed(-1);
    }

    @Override
    public void leaveRoom2(String roomid, AVChatCallback<Void> callback) {
        callback.onFailed(-1);
    }

    @Override
    public void sendControlCommand(long callId, byte control, AVChatCallback<Void> callback) {
        // Every control command fails with -1 and none reaches the peer, unlike the SDK, which
        // delivers it to the other side of the call.
        callback.onFailed(-1);
    }

    @Override
    public boolean enableAudienceRole(boolean enable) {
        return false;
    }

    @Override
    public boolean isAudienceRole() {
        return false;
    }

    @Override
    public boolean isRemoteAudioMuted(String account) {
        return false;
    }

    @Override
    public boolean isRemoteVideoMuted(String account) {
        return false;
    }

    @Override
    public void muteRemoteAudio(String account, boolean mute) {
    }

    @Override
    public void muteRemoteVideo(String account, boolean mute) {
    }

    @Override
    public boolean setChannelProfile(int channelProfile) {
        return false;
    }

    @Override
    public int pushExternalAudioData(byte[] audioData, int samples, int sampleRate, int channels, int bytesPerSample, long timestamp) {
        // Nothing is taken in: the call always gives -1, whereas the SDK feeds the samples into
        // the call's audio.
        return -1;
    }

    @Override
    public boolean startAudioMixing(String audioFilePath, boolean isPlayback, boolean isLoop, int loopTime, float sendVolume) {
        return false;
    }

    @Override
    public boolean pauseAudioMixing() {
        return false;
    }

    @Override
    public boolean resumeAudioMixing() {
        return false;
    }

    @Override
    public boolean stopAudioMixing() {
        return false;
    }

    @Override
    public boolean startAVRecording(String recordAudioFilePath) {
        return false;
    }

    @Override
    public boolean stopAVRecording(String recordAudioFilePath) {
        return false;
    }

    @Override
    public boolean startAudioRecording() {
        return false;
    }

    @Override
    public boolean stopAudioRecording() {
        return false;
    }

    @Override
    public boolean takeSnapshot(String account) {
        return false;
    }
}
