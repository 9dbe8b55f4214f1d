/*
 * Coordinates one recording session by tying the camera configuration, audio capture and a
 * Recorder9 instance to a ClipManager, starting and stopping clips for a single attached
 * Initiator. A caller attaches an Initiator. requestRecorderStart then picks either the camera's
 * MediaCodecRecorder or its preview source, sets the output file and duration limit, and registers
 * the new clip. detachInitiator stops that recording and clears the initiator. Recorder9 feedback
 * comes back through _FeedbackListener, which marks clips completed, forwards progress and
 * detaches the initiator at the limit. onResume must run before any start is accepted, and onPause
 * undoes it; beauty flags go through a Bundle while beauty progress and tip flags live in
 * SharedPreferences.
 */
package com.duanqu.qupai.recorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.duanqu.qupai.android.camera.CameraClient;
import com.duanqu.qupai.camera.MediaCodecRecorder;
import com.duanqu.qupai.camera.PreviewSource9;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.media.ACaptureDevice;
import com.duanqu.qupai.media.AudioCapture;
import com.duanqu.qupai.media.Recorder9;
import com.duanqu.qupai.project.Clip;
import com.duanqu.qupai.utils.Assert;
import com.duanqu.qupai.utils.DisplayUtil;

public class RecorderSession implements CameraClient.OnErrorListener {

    /**
     * Tracks whether a clip is being recorded right now; isRecording and isLocked read it.
     */
    public enum State {IDLE, STARTED}
    /**
     * Becomes STARTED after the first successful start and is never set back to IDLE here, so
     * isRecorded tells whether any clip was started in this session.
     */
    public enum RecordState{
        IDLE,
        STARTED,
    }
    private State      _State       = State.IDLE;
    private RecordState _RecordState =RecordState.IDLE;

    private final RecorderSessionClient   _Client;
    private final Recorder9               _Recorder;
    private final ClipManager             _ClipManager;
    private final RotationObserver        _RotationObserver;
    private final CameraClient            _CameraConf  = new CameraClient();


    /**
     * The only caller whose start and stop requests are honoured; requests made with any other
     * Initiator are ignored.
     */
    private Initiator _Initiator;
    private RecorderBinding _Binding;

    /**
     * Clip returned by startRecord for the recording in progress; null while nothing records, and
     * requestRecorderStop writes its final duration into it before clearing it.
     */
    private Clip   _CurrentData;
    private String _Output;

    private final AudioCapture _AudioSource = new AudioCapture();
    /**
     * Set by onResume and cleared by onPause; requestRecorderStart refuses to run while it is
     * false.
     */
    private boolean _Active;

    /**
     * The MediaCodec path is used only when this and the hardware flag are both true; the hardware
     * flag starts false until setMediaCodecSelected runs on JELLY_BEAN_MR2 or later.
     */
    private boolean mMediaCodecUserSelected = true;
    private boolean mMediaCodecHardwareSupported=false;

    /**
     * Receives audio capture events but ignores every one of them.
     */
    private final ACaptureDevice.Callback _AudioCallback = new ACaptureDevice.Callback() {
        @Override
        public void onCallback(ACaptureDevice source, int what) {
        }

    };

    private Recorder9.OnFeedbackListener _FeedbackListener = new Recorder9.OnFeedbackListener() {
        @Override
        public void onError(Recorder9 source, Throwable error) {
            // Any recorder error is reported to the client as out of memory, whatever the
            // Throwable is.
            _Client.onRecorderNoMemory();
        }

        @Override
        public void OnCompletion(Recorder9 source) {
            if (_Binding != null)
                _Binding.onCompletion(source);

            // Example: a total duration of 15000 ms against a maximum of 15000 ms calls
            // onRecordMax, after onCompletion has already been sent.
            if (_ClipManager.getDuration() >= _ClipManager.getMaxDuration() && _Binding != null) {
                _Binding.onRecordMax();
            }

        }

        @Override
        public void OnRecorderTaskCompletion(Recorder9 source, RecorderTask task) {
            String filePath = task.getVideoFile();

            // Walks from the newest clip to the oldest and stops at the first one whose src equals
            // the task's file; if none matches, nothing changes and the binding is not told.
            for (int i = _ClipManager.getClipCount() - 1; i >= 0; i--) {
                if (_ClipManager.getClip(i).src.equals(filePath)) {
                    _ClipManager.getClip(i).setState(Clip.State.COMPLETED);

                    if (_Binding != null) {
                        _Binding.onStateChange(State.IDLE);
                    }
                    break;
                }
            }

        }

        @Override
        public void onProgress(Recorder9 source, long durationMilli) {
            _ClipManager.onRecordProgress(durationMilli);

        }

        @Override
        public void onLimitReached(Recorder9 source, long durationMilli) {
            // Detaching the current initiator also runs requestRecorderStop, so the clip gets its
            // duration and the session goes IDLE.
            detachInitiator(_Initiator);
        }
    };

    public RecorderSession(
              RecorderSessionClient client
            , Recorder9            recorder
            , ClipManager          data
            ,SharedPreferences sharedPreferences
    ) {

        _Client                    = client;
        _Recorder                  = recorder;
        _ClipManager               = data;

        // Supplies the video size, camera facing and the beauty and flash defaults applied below.
        VideoSessionCreateInfo createInfo = _Client.getCreateInfo();



        _RotationObserver=new RotationObserver(client.getContext());


        _CameraConf.setOnErrorListener(this);
        _CameraConf.setDisplayRotation(DisplayUtil.getDisplayRotation(client.getContext()));


        // Registered once here, so every later start reports into _FeedbackListener.
        _Recorder.setFeedbackListener(_FeedbackListener);



        _CameraConf.setContentSize(createInfo.getVideoWidth(), createInfo.getVideoHeight());

        _AudioSource.setCallback(_AudioCallback);

        // Must be set before getBeautyProgress or any tip getter or setter is called, since they
        // read it without a null check.
        _Sharedprefer=sharedPreferences;

        setCameraFacing(createInfo.getCameraFacing());
        setBeautyOn(createInfo.getBeautySkinOn());
        setIsBeautyViewOn(createInfo.getBeautySkinViewOn());
        setIsFlashLightViewOn(createInfo.getFlashLight());

    }

    private boolean isBeautyOn,isRelatedBeautyOn;
    private boolean isFlashLightViewOn, isBeautyViewOn;
    private final static String TAG = "RecorderViewMediator";
    private static final String KEY_BEAUTY_ON = "KEY_BEAUTY_ON";
    private static final String KEY_RELATED_BEAUTY_ON = "KEY_RELATED_BEAUTY_ON";
    /**
     * Key under which the beauty progress value is stored in the preferences.
     */
    private static final String ASPECT_RATIO = "ASPECT_RATIO";
    private static final String BEAUTYTIPSOPEN = "BEAUTYTIPSOPEN";
    private static final String BEAUTYTIPSCLOSE = "BEAUTYTIPSCLOSE";
    private SharedPreferences _Sharedprefer;

    /**
     * Only the two beauty flags go through the Bundle; the view flags come from the create info in
     * the constructor.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_BEAUTY_ON, isBeautyOn);
        outState.putBoolean(KEY_RELATED_BEAUTY_ON, isRelatedBeautyOn);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // A null Bundle keeps the current values; missing keys restore as false.
        if (savedInstanceState != null) {
            isBeautyOn = savedInstanceState.getBoolean(KEY_BEAUTY_ON, false);
            isRelatedBeautyOn = savedInstanceState.getBoolean(KEY_RELATED_BEAUTY_ON, false);
        }
    }

    public CameraClient getCamera() {
        return _CameraConf;
    }

    public RecorderSessionClient getClient() {
        return _Client;
    }

    public ClipManager getClipManager() {
        return _ClipManager;
    }

    public VideoSessionCreateInfo getCreateInfo() {
        return _Client.getCreateInfo();
    }

    public Initiator getInitiator() {
        return _Initiator;
    }

    public String getOutput() {
        return _Output;
    }

    public Recorder9 getRecorder() {
        return _Recorder;
    }

    public boolean getBeautyOn() {
        return isBeautyOn;
    }

    public boolean getRelatedBeautyOn() {
        return isRelatedBeautyOn;
    }

    public State getState() {
        return _State;
    }

    public boolean hasInitiator() {
        return _Initiator != null;
    }


    public boolean isBeautyViewOn() {
        return isBeautyViewOn;
    }

    /**
     * True for zero or negative remaining time, so overshooting the maximum still counts as
     * reached.
     */
    public boolean isDurationLimitReached() {
        final long remainingDuration = _ClipManager.getRemainingDuration();
        return remainingDuration <= 0;
    }


    public boolean isFlashLightViewOn() {
        return isFlashLightViewOn;
    }

    /**
     * While locked, isSavable and requestNextStep both return false.
     */
    public boolean isLocked() {
        return (hasInitiator() || isRecording());
    }

    public boolean isPublishCompleted() {
        return this._Recorder.isPublishCompleted();
    }

    public boolean isRecorded() {
        return _RecordState == RecordState.STARTED;
    }


    public boolean isRecording() {
        return _State == State.STARTED;
    }

    /**
     * Example: one clip recorded, no initiator, recording stopped and publishing finished gives
     * true; an attached initiator alone makes it false.
     */
    public boolean isSavable() {
        return !_ClipManager.isEmpty()
                && !isLocked()
                && isPublishCompleted();
    }

    public void onDestroy() {
        _CameraConf.onDestroy();
        _AudioSource.release();
    }

    @Override
    public void onError(CameraClient conf, int err) {
        _Client.onCameraError(err);
    }

    /**
     * Runs between onResume and onPause and pushes each display rotation change to the recorder.
     */
    private class RotationObserver extends DisplayRotationObserver {

        public RotationObserver(Context ctx) {
            super(ctx);
        }

        @Override
        protected void onRotationChange(int rotation) {
            _Recorder.setVideoRotation(rotation);
        }
    }

    /**
     * The initiator is detached before preview stops and audio is destroyed, so any running clip
     * is stopped and finalized while its sources still exist.
     */
    public void onPause() {
        _Active = false;
        _RotationObserver.stop();
        detachCurrentInitator();
        _CameraConf.stopPreview();
        _AudioSource.destroy();

    }

    public void onResume() {
        _Active = true;

        _CameraConf.startPreview();
        _AudioSource.create();

        _RotationObserver.start();
        // Automatic rotation stays off; the recorder instead gets the observer's current rotation
        // here and each later change through RotationObserver.
        _Recorder.enableRotation(false);
        _Recorder.setVideoRotation(_RotationObserver.getRotation());

        // In editor mode the session tries to advance at once; requestNextStep still checks
        // minimum duration, lock and publish state.
        if(_ClipManager.isEditorMode()){
            requestNextStep();
        }

    }


    /**
     * If removing the last clip leaves the list empty, the project is unloaded as well.
     */
    public void removeLastClip() {
        _ClipManager.removeLastClip(null);
        if (_ClipManager.isEmpty())
            _ClipManager.unloadProject();
    }

    /**
     * Returns false with no side effects unless the minimum duration is met, nothing is locked and
     * publishing is done; otherwise it saves the project before handing control to the client.
     */
    public boolean requestNextStep() {
        if (!_ClipManager.isMinDurationReached()
                || isLocked()
                || !isPublishCompleted())
            return false;

        _ClipManager.saveProject();
        _Client.nextStep();
        return true;
    }

    public void requestRecorderStart() {
        requestRecorderStart(null);
    }

    /**
     * Does nothing unless called with the current initiator while STARTED. It then stores the clip
     * duration, tells the clip manager, goes IDLE and clears the recorder's video, MediaCodec and
     * audio inputs, so the next start must set them again.
     */
    private void requestRecorderStop(Initiator initiator) {
        Log.i("Recorder9","requestRecorderStop");
        if (_Initiator != initiator) {
            Log.e(TAG, "Ignoring stop request because of mismatched initiator");
            return;
        }

        if (_State != State.STARTED)
            return;

        _Recorder.stopRecord();
        _CurrentData.setDurationMilli(_Recorder.getClipDuration());

        _ClipManager.onRecordStop(_CurrentData);

        setState(State.IDLE);

        _CurrentData = null;

        _Recorder.setVideoSource(null);
        _Recorder.setRecorder(null);

        _Recorder.setAudioSource(null);

        Log.w("Recorder9","requestRecorderStop OK");
    }

    public void save() {
        _ClipManager.closeProject();
    }

    /**
     * Replaces any existing initiator without detaching it, and is refused only while a clip is
     * recording.
     */
    public boolean attachInitiator(Initiator initiator) {
        if (isRecording()) {
            Log.e(TAG, "Cannot attach initiator when recording");
            return false;
        }

        _Initiator = initiator;
        if (_Binding != null)
            _Binding.onInitiatorChange(_Initiator);
        return true;
    }

    /**
     * Only the current initiator can detach itself. Passing null when none is attached still stops
     * a recording that was started with no initiator.
     */
    public void detachInitiator(Initiator initiator) {
        if(initiator != _Initiator)
            return;

        requestRecorderStop(initiator);

        _Initiator = null;

        if(initiator != null)
            initiator.onDetachInitiator(this);

        // The binding receives the initiator that was just detached, not the new null value.
        if (_Binding != null)
            _Binding.onInitiatorChange(initiator);

    }

    public void detachCurrentInitator() {
        detachInitiator(getInitiator());
    }

    /**
     * Each failed check returns false. The client hears only about an unready clip manager, a null
     * filename or a failed startRecord; the other refusals are only logged.
     */
    public boolean requestRecorderStart(final Initiator initiator) {
        Log.i("Recorder9","requestRecorderStart");
        // The session must be IDLE; a second start without a stop fails this assertion.
        Assert.assertEquals(State.IDLE, _State);

        // Runs before any check, so even a rejected start deselects the last clip.
        _ClipManager.setLastClipSelected(false);

        if(!_Active) {
            Log.e(TAG, "ignore start request before activity resume");
            return false;
        }

        if (!_ClipManager.isReady()){
            _Client.onFileCreationFailure();
            return false;
        }

        if (_Initiator != initiator) {
            Log.e(TAG, "Ignoring start request because of mismatched initiator");
            return false;
        }

        // The same combined flag picks the input below: MediaCodec takes the camera's recorder,
        // otherwise the camera preview source must exist and be ready.
        _Recorder.enableMediaCodec(mMediaCodecHardwareSupported&&mMediaCodecUserSelected);

        MediaCodecRecorder  recorder = null;
        PreviewSource9      source = null;
        if(mMediaCodecHardwareSupported&&mMediaCodecUserSelected){
            recorder = _CameraConf.getRecorder();
            if(recorder==null){
                return false;
            }
            _Recorder.setRecorder(recorder);
        }else{
            source = _CameraConf.getSource();
            if (source == null || !source.isReady()) {
                Log.w(TAG, "ignore start request because camera is not ready");
                return false;
            }
            _Recorder.setVideoSource(source);
        }


        // Checked after the video input is set on _Recorder, so a refusal here leaves that input
        // attached.
        if(isDurationLimitReached()) {
            Log.i(TAG, "duration limit has been reached", new Exception());
            return false;
        }

        final String filename = _ClipManager.newFilename(".mov");

        if (filename == null) {
            _Client.onFileCreationFailure();
            return false;
        }

        _Output = filename;
        _Recorder.setOutputPath(filename, "mov");

        _Recorder.setAudioSource(_AudioSource);

        Log.i(TAG, "RRR RemainDuration: "+_ClipManager.getRemainingDuration());
        // If getRemainingDuration returns 6000, the recorder gets a 6000 ms limit, and reaching it
        // calls onLimitReached, which detaches the initiator.
        _Recorder.setDurationLimit(_ClipManager.getRemainingDuration());

        _CurrentData = _Recorder.startRecord();

        if (_CurrentData == null) {
            _Client.onRecorderStartFailure();
            return false;
        }

        // The clip manager learns of the new clip before the binding sees STARTED.
        _ClipManager.onRecordStart(_CurrentData);

        setState(State.STARTED);

        Log.w("Recorder9","requestRecorderStart OK");

        _RecordState =RecordState.STARTED;

        return true;
    }

    public void setBeautyOn(boolean on) {
        this.isBeautyOn = on;
    }

    /**
     * One binding object receives clip, clip-list, camera and session state callbacks; a null
     * binding here silences all of them.
     */
    public void setBinding(RecorderBinding binding) {
        this._Binding = binding;

        _ClipManager.setOnClipChangeListener(binding);
        _ClipManager.setOnClipListChangeListener(binding);

        _CameraConf.setCallback(binding);
    }

    public void setCameraFacing(int facing) {
        _CameraConf.setCameraFacing(facing);
    }

    public void setIsBeautyViewOn(boolean isBeautyViewOn) {
        this.isBeautyViewOn = isBeautyViewOn;
    }

    public void setIsFlashLightViewOn(boolean isFlashLightViewOn) {
        this.isFlashLightViewOn = isFlashLightViewOn;
    }

    /**
     * The hardware flag is only ever set to true here. The MediaCodec path uses mode 10 with a
     * fake frame rate, and the other path uses mode 6.
     */
    public void setMediaCodecSelected(boolean isSelected){
        mMediaCodecUserSelected = isSelected;
        //硬解时需要android4.3以上
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            mMediaCodecHardwareSupported = true;
        }
        if(mMediaCodecHardwareSupported && mMediaCodecUserSelected){
            _CameraConf.setFakeFrameRate(3,50);
            _CameraConf.setMode(10);
        }else{
            _CameraConf.setMode(6);
        }
    }

    public void setRelatedBeautyOn(boolean on) {
        this.isRelatedBeautyOn = on;
    }

    /**
     * Every call, including one that repeats the current state, is forwarded to the binding if one
     * is set.
     */
    public void setState(State newState) {
        _State = newState;

        if (_Binding != null)
            _Binding.onStateChange(newState);
    }

    /**
     * onDetachInitiator is called after detachInitiator has stopped recording and cleared the
     * current initiator.
     */
    public interface Initiator {
        public void onDetachInitiator(RecorderSession session);
    }
    /**
     * Falls back to the create-info beauty progress until setBeautyProgress has saved a value.
     */
    public int getBeautyProgress(){
        return _Sharedprefer.getInt(ASPECT_RATIO,_Client.getCreateInfo().getBeautyProgress());
    }

    public void setBeautyProgress(int progress){
        // commit() writes synchronously and returns a success flag, which is ignored here.
        _Sharedprefer.edit().putInt(ASPECT_RATIO, progress).commit();
    }

    public void setBeautyTipsOpen(boolean tipsOpen){
        _Sharedprefer.edit().putBoolean(BEAUTYTIPSOPEN,tipsOpen).commit();
    }

    public boolean getBeautyTipsOpen(){
        // When nothing is saved, tips-open reads as true and tips-close as false.
        return _Sharedprefer.getBoolean(BEAUTYTIPSOPEN,true);
    }

    public void setBeautytipsclose(boolean beautytipsclose){
        _Sharedprefer.edit().putBoolean(BEAUTYTIPSCLOSE,beautytipsclose).commit();
    }

    public boolean getBeautyTipsClose(){
        return _Sharedprefer.getBoolean(BEAUTYTIPSCLOSE,false);
    }
}
