/*
 * Records from a camera preview source and/or an audio capture into a RecorderTask and reports
 * progress to a listener. Setters supply the sources, output path, duration limit and rotation
 * before startRecord. startRecord takes a task from the RecorderTaskManager, attaches VideoWriter
 * and AudioWriter objects to the sources, starts the task and then the sources, and returns a Clip
 * describing the output. With enableMediaCodec(true), start and stop go through a
 * MediaCodecRecorder writing via a PacketWriter instead. stopRecord stops the sources, ends and
 * disposes their writers, and saves the clip duration, while progress and limit events reach the
 * listener through a Handler.
 */
package com.duanqu.qupai.media;

import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.Log;

import com.duanqu.qupai.camera.MediaCodecRecorder;
import com.duanqu.qupai.camera.PreviewSource9;
import com.duanqu.qupai.project.Clip;
import com.duanqu.qupai.quirks.Quirk;
import com.duanqu.qupai.quirks.QuirksStorage;
import com.duanqu.qupai.recorder.AudioWriter;
import com.duanqu.qupai.recorder.PacketWriter;
import com.duanqu.qupai.recorder.RecorderSession.State;
import com.duanqu.qupai.recorder.RecorderTask;
import com.duanqu.qupai.recorder.RecorderTaskManager;
import com.duanqu.qupai.recorder.VideoWriter;
import com.duanqu.qupai.utils.Assert;
import com.duanqu.qupai.utils.ProgressIndicator;

import java.util.concurrent.TimeUnit;

public class Recorder9 {

    public static final String TAG = "Recorder9";

    /**
     * Progress and limit callbacks arrive through _Handler, so they run on the looper of the
     * thread that constructed Recorder9; the three task-manager callbacks are forwarded directly
     * from RecorderTaskManager's listener.
     */
    public interface OnFeedbackListener {
        public void onProgress(Recorder9 dst, long milli);
        public void onLimitReached(Recorder9 dst, long timeNano);

        void onError(Recorder9 recorder9, Throwable th);
        void OnCompletion(Recorder9 recorder9);
        void OnRecorderTaskCompletion(Recorder9 recorder9, RecorderTask recorderTask);
    }
    /**
     * Message codes posted to _Handler; only progress and duration-limit are handled by
     * _StateCallback, and stopRecord removes both so none are delivered after a stop.
     */
    private static final int
            WHAT_VIDEO_PROGRESS = 1,
            WHAT_RECORDER_DURATION_LIMIT = 2,
            WHAT_RECORDER_ERROR = 4;

    /**
     * Shared by the preview source, an audio-only AudioWriter path and the MediaCodecRecorder; it
     * only posts messages, so the recording thread never calls the feedback listener directly.
     */
    private ProgressIndicator.ProgressListener mRecordProgressListener;

    private RecorderTaskManager _RecorderTaskManager;
    private RecorderTaskManager.OnCompletionListener _RecorderTaskCompletionListener;
    private OnFeedbackListener _FeedbackListener;
    private AudioCapture _AudioSource;
    private PreviewSource9 _VideoSource;
    /**
     * Selects the MediaCodecRecorder path in startRecord and stopRecord; must not change between a
     * start and its stop, or stop would tear down the wrong pipeline.
     */
    private boolean mIsMediaCodec = false;

    private long _DurationLimit;        // in milli
    /**
     * Applies only to the preview-source path in configureVideo; startRecord2 always rotates.
     */
    private boolean mNeedRotation = true;
    private final Handler _Handler;
    private final Callback _StateCallback;
    MediaCodecRecorder mRecorder = null;
    /**
     * Set by each stop from the video source, the audio writer or the MediaCodecRecorder, and kept
     * until the next stop.
     */
    private long _ClipDuration;
    private String _OutputPath;
    private String mFormat;

    private State _State = State.IDLE;

    private int _Rotation = 0;
    public long getClipDuration() {
        return _ClipDuration;
    }
    public State getState() {
        return _State;
    }

    public Recorder9() {
        mRecordProgressListener = new ProgressIndicator.ProgressListener() {
            @Override
            public void onProgress(long milli) {
                // The millisecond count is narrowed to int to fit Message.arg1, and the callback
                // widens it back to long.
                _Handler.obtainMessage(WHAT_VIDEO_PROGRESS, (int) milli, 0).sendToTarget();
            }

            @Override
            public void onLimitReached() {
                _Handler.obtainMessage(WHAT_RECORDER_DURATION_LIMIT).sendToTarget();
            }
        };
        _RecorderTaskCompletionListener = new RecorderTaskManager.OnCompletionListener() {
            public void onRecorderTaskCompletion(RecorderTask task) {
                // These forwards dereference _FeedbackListener, so setFeedbackListener must be
                // called before any task can complete.
                _FeedbackListener.OnRecorderTaskCompletion(Recorder9.this, task);
            }

            public void onCompletion(RecorderTaskManager manager) {
                _FeedbackListener.OnCompletion(Recorder9.this);
            }

            public void onRecorderTaskError(RecorderTask recorderTask, int i) {
                // An error reaches the listener with a null Throwable; the int argument from the
                // task manager is not passed on.
                _FeedbackListener.onError(Recorder9.this, null);
            }
        };
        this._StateCallback = new Callback() {
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_RECORDER_DURATION_LIMIT:
                        // The limit message carries no time, so the listener always receives 0
                        // here.
                        long timeNano = 0;
                        Recorder9.this._FeedbackListener.onLimitReached(Recorder9.this, timeNano);
                        break;
                    case WHAT_VIDEO_PROGRESS:
                        long milli = (long) msg.arg1;
                        Recorder9.this._FeedbackListener.onProgress(Recorder9.this, milli);
                        break;
                }
                // Returning false lets the Handler's own handleMessage run afterwards; with a
                // plain Handler that does nothing.
                return false;
            }
        };
        // Handler(Callback) binds to the constructing thread's Looper, so Recorder9 must be
        // created on a thread that has one, such as the main thread.
        _Handler = new Handler(_StateCallback);
        _RecorderTaskManager = new RecorderTaskManager();
        _RecorderTaskManager.setOnCompletionListener(_RecorderTaskCompletionListener);
    }

    public void onDestroy() {
        _RecorderTaskManager.release();
    }

    private void configureAudio(final AudioWriter audioWriter) {
        audioWriter.configure(_AudioSource.getSampleRate(), _AudioSource.getChannelCount());
    }

    /**
     * Configures the writer with the full preview frame size plus the crop rectangle inside it,
     * NV21 input and the device's color range from QuirksStorage. The clip takes the cropped size,
     * and the display matrix is rotated about the crop centre, for example 90 degrees about (240,
     * 320) for a 480x640 crop.
     */
    private boolean configureVideo(VideoWriter videoWriter, Clip clip) {
        boolean succ = true;
        final int width = this._VideoSource.getWidth();
        final int height = this._VideoSource.getHeight();
        final ColorRange colorRange = (ColorRange) QuirksStorage.get(Quirk.CAMERA_COLOR_RANGE);
        final Rect crop = this._VideoSource.getDataCrop();
        videoWriter.configure(
                width, height, crop.left, crop.top, crop.width(), crop.height(),
                ImageFormat.NV21, colorRange.value);

        clip.width = crop.width();
        clip.height = crop.height();

        final Matrix src_dst = this._VideoSource.getDisplayMatrix(clip.getDisplayMatrix());
        if (mNeedRotation) {
            src_dst.postRotate(this._Rotation, clip.width / 2, clip.height / 2);
        }

        return succ;
    }

    public void join() {
        _RecorderTaskManager.join();
    }

    public boolean isPublishCompleted() {
        return _RecorderTaskManager.isCompleted();
    }

    @Deprecated
    public void setDurationLimit(long milliseconds) {
        _DurationLimit = milliseconds;
    }

    /**
     * Converts to milliseconds by truncation, so 1,500,000 ns becomes a 1 ms limit; both setters
     * overwrite the same field.
     */
    public void setDurationLimitNano(long timeNano) {
        _DurationLimit = TimeUnit.NANOSECONDS.toMillis(timeNano);
    }

    public void setAudioSource(final AudioCapture audioSource) {
        _AudioSource = audioSource;
    }

    public void setFeedbackListener(final OnFeedbackListener listener) {
        _FeedbackListener = listener;
    }

    public void setOutputPath(String path, String format) {
        _OutputPath = path;
        mFormat = format;
    }

    public void setRecorder(MediaCodecRecorder recorder) {
        mRecorder = recorder;
    }

    public void setVideoSource(final PreviewSource9 videoSource) {
        _VideoSource = videoSource;
    }

    /**
     * Degrees, passed to Matrix.postRotate about the clip centre in both start paths.
     */
    public void setVideoRotation(int rotation) {
        _Rotation = rotation;
    }

    /**
     * Requires the IDLE state and returns null without starting anything when the video source
     * exists but is not ready or there is no audio source. Audio is mandatory and video is
     * optional.
     */
    public Clip startRecord() {
        Assert.assertEquals(State.IDLE, _State);

        if (mIsMediaCodec) {
            return startRecord2();
        }

        if (_VideoSource != null) {
            if (!_VideoSource.isReady()) {
                return null;
            }
        }
        if (_AudioSource == null) {
            return null;
        }

        // A new task is added to the manager for every start, and each one reports completion
        // through _RecorderTaskCompletionListener.
        RecorderTask recorderTask = _RecorderTaskManager.addRecorderTask();
        recorderTask.setOutPut(_OutputPath, mFormat);
        VideoWriter videoWriter = null;
        AudioWriter audioWriter = null;

        final Clip clip = new Clip();
        if (_VideoSource != null) {
            videoWriter = new VideoWriter(recorderTask);
            _VideoSource.setDurationLimit(_DurationLimit);
            _VideoSource.setProgressListener(mRecordProgressListener);
            if (!configureVideo(videoWriter, clip)) {
                return null;
            }
        }
        if (_AudioSource != null) {
            audioWriter = new AudioWriter(recorderTask);
            audioWriter.setDurationLimit(_DurationLimit);
            if (_VideoSource == null) {
                // when video and audio both enabled, only
                //  video events are sent
                audioWriter.setHandler(_Handler);
            }
            configureAudio(audioWriter);
        }

        // Writers are attached before recorderTask.start() and before the sources start, so the
        // first captured frames already have a destination.
        if (videoWriter != null) {
            _VideoSource.setVideoWriter(videoWriter);
        }
        if (audioWriter != null) {
            _AudioSource.setAudioWriter(audioWriter);
        }

        clip.src = _OutputPath;

        recorderTask.start();

        // Audio starts before video; both start only after the task is running.
        if (_AudioSource != null) {
            _AudioSource.start();
        }
        if (_VideoSource != null) {
            _VideoSource.start();
        }
        setState(State.STARTED);
        return clip;
    }

    public void enableMediaCodec(boolean enable) {
        mIsMediaCodec = enable;
    }

    public void enableRotation(boolean enable) {
        mNeedRotation = enable;
    }

    /**
     * The MediaCodec path needs mRecorder and an audio source, or it returns null. The clip size
     * and display matrix come from the recorder, and the rotation is applied whether or not
     * enableRotation was turned off.
     */
    public Clip startRecord2() {
        if (mRecorder == null) {
            return null;
        }
        if (_AudioSource == null) {
            return null;
        }
        final RecorderTask recorderTask = _RecorderTaskManager.addRecorderTask();
        recorderTask.setOutPut(_OutputPath, mFormat);
        AudioWriter audioWriter = null;

        final Clip clip = new Clip();
        clip.width = mRecorder.getWidth();
        clip.height = mRecorder.getHeight();
        clip.getDisplayMatrix().set(mRecorder.getDisplayMatrix());
        clip.getDisplayMatrix().postRotate(_Rotation, clip.width / 2, clip.height / 2);
        if (_AudioSource != null) {
            audioWriter = new AudioWriter(recorderTask);
            audioWriter.setDurationLimit(_DurationLimit);
            configureAudio(audioWriter);
        }

        mRecorder.setDurationLimit(_DurationLimit);
        mRecorder.setProgressListener(mRecordProgressListener);

        if (audioWriter != null) {
            _AudioSource.setAudioWriter(audioWriter);
        }

        clip.src = _OutputPath;

        recorderTask.start();

        if (_AudioSource != null) {
            _AudioSource.start();
        }
        // The PacketWriter wraps the already started task, and mRecorder writes through it from
        // start on.
        PacketWriter writer = new PacketWriter(recorderTask);
        mRecorder.start(writer);

        setState(State.STARTED);
        return clip;
    }

    /**
     * The preview path asserts STARTED and stops each source before writing EOS, so no frame
     * follows the end-of-stream marker. Writers are then disposed and detached so a later start
     * attaches fresh ones.
     */
    public void stopRecord() {
        if (mIsMediaCodec) {
            stopRecorder2();
            return;
        }
        Assert.assertEquals(State.STARTED, _State);

        VideoWriter videoWriter = null;
        AudioWriter audioWriter = null;
        if (this._VideoSource != null) {

            _VideoSource.stop();

            videoWriter = _VideoSource.getVideoWriter();
            if (videoWriter != null) {
                videoWriter.writeEOS();
                videoWriter.dispose();
            }

            _VideoSource.setVideoWriter(null);
        }
        if(this._AudioSource != null) {

            _AudioSource.stop();

            audioWriter = _AudioSource.getAudioWriter();
            if(audioWriter != null) {
                audioWriter.writeEOS();
                audioWriter.dispose();
            }

            _AudioSource.setAudioWriter(null);
        }

        // Queued progress or limit messages from the stopped recording are dropped so the listener
        // sees none after stop.
        _Handler.removeMessages(WHAT_VIDEO_PROGRESS);
        _Handler.removeMessages(WHAT_RECORDER_DURATION_LIMIT);
        long timeNano = 0;

        // The duration comes from the video source when a video writer existed, otherwise from the
        // audio writer, otherwise it stays 0.
        if(videoWriter != null) {
            timeNano = _VideoSource.getDuration();
        } else if(audioWriter != null) {
            timeNano = audioWriter.getDurationMilli();
        }
        android.util.Log.i(TAG, "Limit time: " + this._DurationLimit+ "return duration: " + timeNano);
        android.util.Log.i(TAG, "Min time : " + (timeNano - this._DurationLimit));
        this._ClipDuration = timeNano;

        setState(State.IDLE);
    }

    /**
     * Stops the recorder first and takes the clip duration from it, then closes audio as
     * stopRecord does; unlike stopRecord it does not assert the STARTED state.
     */
    public void stopRecorder2() {
        if (mRecorder != null) {
            mRecorder.stop();
            _ClipDuration = mRecorder.getDuration();
        }
        if (_AudioSource != null) {
            _AudioSource.stop();

            AudioWriter audioWriter = _AudioSource.getAudioWriter();
            if(audioWriter != null) {
                audioWriter.writeEOS();
                audioWriter.dispose();
            }

            _AudioSource.setAudioWriter(null);
        }

        _Handler.removeMessages(WHAT_VIDEO_PROGRESS);
        _Handler.removeMessages(WHAT_RECORDER_DURATION_LIMIT);
        android.util.Log.i(TAG, "Limit time: " + this._DurationLimit+ "return duration: " + _ClipDuration);
        android.util.Log.i(TAG, "Min time : " + (_ClipDuration - this._DurationLimit));
        setState(State.IDLE);
    }

    private void setState(final State newState) {
        this._State = newState;
    }
}
