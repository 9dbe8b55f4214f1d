/*
 * Plays a video stage together with an optional separate audio track, keeping both on one
 * nanosecond clock. Once started, each layout-ready callback from the stage calls onUpdate.
 * onUpdate reads the elapsed wall time and passes the new time back to the stage with the same
 * callback, which forms a frame-driven loop that runs until stop clears _Started. Seeks switch
 * audio off, and the first layout after a seek re-anchors the clock and switches audio back on.
 */
package com.duanqu.qupai.media.android;

import com.duanqu.qupai.graphics.android.SurfaceGlue;
import com.duanqu.qupai.media.TimeUnitUtil;
import com.duanqu.qupai.orch.android.AudioRenderer;
import com.duanqu.qupai.stage.android.StageHost;
import com.duanqu.qupai.stage.android.SurfaceStage;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A player that render video project mixed with audio.
 *
 * This class provide a unified interface to a video project,
 * which may or may not contains dubbing and BGM.
 *
 * The realize/start and stop/unrealize should match each.
 *
 */
public class ProjectPlayer {

    public interface OnProgressCallback{
        public void onProgress(ProjectPlayer player, long timeNano);
    }

    private final AudioRenderer _Audio = new AudioRenderer();

    private boolean _HasAudio = false;

    private final SurfaceStage _Stage;

    private boolean _AudioActive = false;
    /**
     * Wall-clock instant that corresponds to project time zero, so the current position is
     * System.nanoTime() minus this value.
     */
    private long _AudioStartTime;
    private long _CurrentTime;
    private long _Duration;
    private OnProgressCallback _Callback;
    private boolean _Started = false;

    private final SurfaceStage.OnLayoutReadyCallback _OnLayoutReadyCallback = new SurfaceStage.OnLayoutReadyCallback() {
        @Override
        public void onLayoutReady(SurfaceStage stage) {
            if (!_AudioActive){
                // This indicate the video has really rendered onto the screen.

                _AudioActive = true;

                // Anchor the clock so playback continues from _CurrentTime: after a seek to 2 s
                // that is drawn at nanoTime T, the anchor becomes T - 2e9, and half a second later
                // onUpdate reads 2.5e9.
                _AudioStartTime = System.nanoTime() - _CurrentTime;

                if (_HasAudio){
                    _Audio.setActive(true);
                }
            }

            onUpdate();
        }
    };

    private boolean _Repeat = true;

    public ProjectPlayer(StageHost stageHost){
        _Stage = new SurfaceStage(stageHost);
    }

    private void onUpdate(){
        _CurrentTime = System.nanoTime() - _AudioStartTime;

        // With repeat on, reaching or passing the end restarts from zero; seek already updates the
        // stage and the callback, so the rest of this method is skipped.
        if (_Repeat && _CurrentTime >= _Duration){
            seek(0);

            return;
        }

        // Clamp so a non-repeating player holds the last frame instead of asking the stage for a
        // time past the end.
        long time = Math.min(_CurrentTime, _Duration);

        // Passing the callback only while started is what keeps the loop going; a null callback
        // renders this frame and ends the loop there.
        _Stage
                .setTimeNano(
                        time,
                        (_Started) ? _OnLayoutReadyCallback : null);

        if (_Callback != null){
            // tell the outside world the current position

            _Callback.onProgress(this, time);
        }
    }

    public void dispose(){
        _Stage.dispose();
        _Audio.dispose();
    }

    public float getDuration() {
        return TimeUnitUtil.nanosToSeconds(_Duration);
    }

    public SurfaceGlue getSurface(){
        return _Stage.getSurface();
    }

    public void realize(){
        _Stage.realize();
    }

    public void seek(float targetSeconds){
        _CurrentTime = TimeUnitUtil.secondsToNanos(targetSeconds);

        // Audio stays off until the stage reports the new frame on screen, so sound and picture
        // restart together.
        _Audio.setActive(false);
        _AudioActive = false;

        _Stage.setTimeNano(
                _CurrentTime,
                (_Started) ? _OnLayoutReadyCallback : null);

        _Audio.setTime(targetSeconds);

        if (_Callback != null){
            _Callback.onProgress(this, _CurrentTime);
        }
    }

    public void seekNano(long targetTimeNano){
        seek(TimeUnitUtil.nanosToSeconds(targetTimeNano));
    }

    public void setContent(@Nonnull String videoPath, @Nullable String audioPath, @Nonnull String projectArchivePath){
        _Stage.setContent(videoPath, projectArchivePath);

        _Duration = _Stage.getDurationNano();

        if (audioPath != null){
            _HasAudio = true;

            _Audio.setContent(audioPath);
        }else{
            _HasAudio = false;
        }
    }

    public void setOnProgressCallback(OnProgressCallback callback){
        _Callback = callback;
    }

    public void setRepeat(boolean repeat){
        _Repeat = repeat;
    }

    public void setSource(@Nonnull String videoPath, @Nullable String audioPath){
        _Stage.setSource(videoPath);

        _Duration = _Stage.getDurationNano();

        if (audioPath != null){
            _HasAudio = true;

            _Audio.setSource(audioPath);
        }else{
            _HasAudio = false;
        }
    }

    public void setWeight(float weight){
        _Audio.setWeight(weight);
    }

    public void start(){
        _Started = true;

        // Resumes from the last known position; the seek re-arms the layout callback now that
        // _Started is true.
        seekNano(_CurrentTime);
    }

    public void stop(){
        // Cancelling the pending layout keeps the update loop from firing again after stop
        // returns.
        _Stage.cancelLayout();

        _Audio.setActive(false);
        _AudioActive = false;

        _Started = false;
    }

    public void unrealize(){
        _Stage.unrealize();
    }
}
