/*
 * Gates a ProjectPlayer on three flags: it plays only while the view is visible, the host is
 * resumed and a start has been requested. Lifecycle calls and explicit start and stop each change
 * one flag and then try to start or stop the player. Because of this, onPause followed by onResume
 * restarts playback without the caller asking again. The progress callback is attached only while
 * playing and is detached on every stop.
 */
package com.duanqu.qupai.media.android;

import com.duanqu.qupai.stage.android.StageHost;

import java.io.File;

/**
 * Wrapper of ProjectPlayer that handle times when the app is not active.
 */
public class ProjectPlayerControl {

    private final ProjectPlayer _Impl;
    private final StageHost _Host;

    public ProjectPlayerControl(StageHost stageHost){
        _Host = stageHost;
        _Impl = new ProjectPlayer(_Host);
    }

    /**
     * Visible by default, so a player that is resumed and asked to start plays without any
     * setVisible call.
     */
    private boolean _Visible = true;
    private boolean _Resumed;
    private boolean _StartRequested;
    private ProjectPlayer.OnProgressCallback _ProgressCallback;

    private void internalStart(){
        if (_Visible && _Resumed && _StartRequested){
            _Impl.setOnProgressCallback(_ProgressCallback);
            _Impl.start();
        }
    }

    private void internalStop(){
        _Impl.stop();
        // Detaching here stops progress reports while paused or hidden; internalStart reattaches
        // the stored callback.
        _Impl.setOnProgressCallback(null);
    }

    public float getDuration() {
        return _Impl.getDuration();
    }

    public ProjectPlayer getImpl(){ return _Impl; }

    public void onDestroy(){
        _Impl.dispose();
        _Host.dispose();
    }

    public void onPause(){
        internalStop();

        // _StartRequested is kept, so the next onResume starts playback again.
        _Resumed = false;
    }

    public void onResume(){
        _Resumed = true;
        internalStart();
    }

    public void onStart(){
        _Impl.realize();
    }

    public void onStop(){
        _Impl.unrealize();
    }

    public void seek(float targetSeconds) {
        _Impl.seek(targetSeconds);
    }

    public void seekNano(long targetTimeNano) {
        _Impl.seekNano(targetTimeNano);
    }

    public void setContent(String videoPath, String audioPath, String projectArchivePath) {
        _Impl.stop();

        _Impl.setContent(videoPath, audioPath, projectArchivePath);
    }

    public void setOnProgressCallback(ProjectPlayer.OnProgressCallback callback) {
        _ProgressCallback = callback;
    }

    public void setVisible(boolean visible) {
        _Visible = visible;

        if (_Visible){
            internalStart();
        }else{
            internalStop();
        }
    }

    public void start(){
        _StartRequested = true;

        internalStart();
    }

    public void startAt(float targetSeconds){
        _Impl.seek(targetSeconds);

        start();
    }

    public void startAtNano(long targetTimeNano){
        _Impl.seekNano(targetTimeNano);

        start();
    }

    public void stop() {
        internalStop();

        _StartRequested = false;
    }

    public void stopAt(float targetSeconds) {
        // Stopping first clears the started flag, so the seek only shows the target frame and does
        // not restart the update loop.
        stop();
        _Impl.seek(targetSeconds);
    }

    public void stopAtNano(long targetTimeNano){
        stop();
        _Impl.seekNano(targetTimeNano);
    }

    public void update(File videoPath, File audioPath){
        _Impl.stop();

        // A null File becomes a null path; for audio, that makes the player treat the content as
        // having no separate track.
        String videoAbsPath = (videoPath == null) ? null : videoPath.getAbsolutePath();
        String audioAbsPath = (audioPath == null) ? null : audioPath.getAbsolutePath();

        _Impl.setSource(videoAbsPath, audioAbsPath);
    }
}
