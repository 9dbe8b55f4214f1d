/*
 * Java handle for a native render job created against a StageHost. Configuration calls (file
 * format, output URL, muxer and video options, content and sources) are forwarded to native code,
 * start and stop run the job, and dispose releases it. Native code reports progress and completion
 * through notifyProgress and notifyCompletion, which call the registered listener directly on the
 * thread that invokes them. The job's duration is read from native code and cached whenever
 * content or a source is set.
 */
package com.duanqu.qupai.frontend.android;

import android.os.Handler;
import android.os.Message;

import com.duanqu.qupai.jni.ANativeObject;
import com.duanqu.qupai.jni.CalledByNative;
import com.duanqu.qupai.stage.android.StageHost;

import java.util.Map;

public class RenderTask extends ANativeObject {

    private static final int WHAT_RENDER_TASK_PROGRESS = 1;

    private static final int WHAT_RENDER_TASK_COMPLETON = 2;

    @SuppressWarnings("JniMissingFunction")
    private native void _initialize(StageHost stageHost);

    @SuppressWarnings("JniMissingFunction")
    private native void _dispose();

    @SuppressWarnings("JniMissingFunction")
    private native void _start();

    @SuppressWarnings("JniMissingFunction")
    private native void _stop();

    @SuppressWarnings("JniMissingFunction")
    private native void _setOutputURL(String url);

    @SuppressWarnings("JniMissingFunction")
    private native void _setFileFormat(String format);

    @SuppressWarnings("JniMissingFunction")
    private native void _configureMuxer(String key, String value);

    @SuppressWarnings("JniMissingFunction")
    private native void _configureVideo(String key, String value);

    @SuppressWarnings("JniMissingFunction")
    private native void _setContent(String id, String contentURL, String effectURL);

    @SuppressWarnings("JniMissingFunction")
    private native void _setSource(String id, String srcURL);

    @SuppressWarnings("JniMissingFunction")
    private native float _getDuration();

    @SuppressWarnings("JniMissingFunction")
    private float _Duration;

    @SuppressWarnings("JniMissingFunction")
    private Handler _Handler;

    /**
     * Handles progress and completion messages. A progress message carries its value as the
     * integer arg1, whereas notifyProgress passes a float.
     */
    private Handler.Callback CALLBACK = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_RENDER_TASK_PROGRESS :
                    if (_OnRenderTaskListener != null) {
                        _OnRenderTaskListener.onProgress(RenderTask.this, msg.arg1);
                    }
                    break;
                case WHAT_RENDER_TASK_COMPLETON :
                    _OnRenderTaskListener.onCompletion(RenderTask.this);
                    break;

            }
            return false;
        }
    };

    public RenderTask(StageHost stageHost) {
        _initialize(stageHost);
        // CALLBACK is a field initializer and is already set here. The Handler binds to the
        // constructing thread's Looper, which must exist.
        _Handler = new Handler(CALLBACK);
    }

    public void setFileFormat(String format) {
        _setFileFormat(format);
    }

    public void configureMuxer(Map<String,String> options) {
        // Each entry becomes one native key/value call, in the map's iteration order. An empty map
        // sends nothing, and a null map throws NullPointerException.
        for (Map.Entry<String, String> entry : options.entrySet()) {
            _configureMuxer(entry.getKey(), entry.getValue());
        }
    }

    public void configureVideo(Map<String,String> options) {
        for (Map.Entry<String, String> entry : options.entrySet()) {
            _configureVideo(entry.getKey(), entry.getValue());
        }
    }

    public void setContent(String id, String input, String output) {
        _setContent(id, input, output);
        // The duration is refreshed after each content or source change, so getDuration returns a
        // cached value without a native call. Before either method is called, the duration is 0.
        _Duration = _getDuration();
    }

    public void setOutputURL(String url) {
        _setOutputURL(url);
    }

    public void setSource(String id, String srcURL) {
        _setSource(id, srcURL);
        _Duration = _getDuration();
    }

    public void dispose() {
        _dispose();
    }

    public void start() {
        _start();
    }

    public void stop() {
        _stop();
    }

    public float getDuration() {
        return _Duration;
    }

    @CalledByNative
    private void notifyProgress(float value) {
        if (_OnRenderTaskListener != null) {
            // Runs on whatever thread native code calls from. The listener is optional here, and a
            // null one is skipped.
            _OnRenderTaskListener.onProgress(RenderTask.this, value);
        }
    }

    @CalledByNative
    private void notifyCompletion() {
        if (_OnRenderTaskListener != null) {
            _OnRenderTaskListener.onCompletion(this);
        }
    }

    public interface OnRenderTaskListener {

        void onProgress(RenderTask task, float value);
        void onCompletion(RenderTask task);
    }

    private OnRenderTaskListener _OnRenderTaskListener;

    public void setOnRenderTaskListener(OnRenderTaskListener l) {
        _OnRenderTaskListener = l;
    }
}
