/*
 * Wraps a native recording task that writes one video file and turns native completion and error
 * callbacks into messages handled on the looper of the constructing thread. The constructor
 * creates the native object and then the handler. setOutPut keeps the file path and passes it to
 * native code before start. On completion the handler joins and disposes the native task, notifies
 * the listener and drops it; an error only notifies the listener.
 */
package com.duanqu.qupai.recorder;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.duanqu.qupai.jni.ANativeObject;
import com.duanqu.qupai.jni.CalledByNative;
import com.duanqu.qupai.utils.WeakReferenceHandler;

public class RecorderTask extends ANativeObject {
    public static final String TAG = "RecorderTask";
    private String _VideoFile;
    /**
     * Makes stop run the native join at most once, whether the manager's join or the completion
     * handler calls it first.
     */
    private boolean isJoined = false;
    public interface OnFeedbackListener {
        void OnCompletion(RecorderTask source);
        void OnError(RecorderTask source);
    }

    private OnFeedbackListener _FeedbackListener;

    private CallbackHandler mCallbackHandler;
    private static class CallbackHandler extends WeakReferenceHandler<RecorderTask> {
        CallbackHandler(Looper mainLooper, RecorderTask host) {
            super(mainLooper, host);
        }

        @Override
        protected void handleMessage(RecorderTask host, Message msg) {
            switch (msg.what) {
            case WHAT_RECORD_TASK_COMPLETION:
                host.stop();
                host.dispose();
                if (host._FeedbackListener != null) {
                    host._FeedbackListener.OnCompletion(host);
                }
                // Cleared so that a second completion message cannot notify the listener again.
                host._FeedbackListener = null;
                break;
            case WHAT_RECORD_TASK_ERROR:
                if (host._FeedbackListener != null) {
                    host._FeedbackListener.OnError(host);
                }
                break;
            }
        }
    }

    private static final int WHAT_RECORD_TASK_COMPLETION = 1;
    private static final int WHAT_RECORD_TASK_ERROR = 2;

    public RecorderTask() {
        super();

        _initialize();
        // Looper.myLooper() is null on a thread without a looper, so construct tasks on a looper
        // thread such as the main thread.
        mCallbackHandler = new CallbackHandler(Looper.myLooper(), this);
    }

    @CalledByNative
    private void notifyCompletion() {
        mCallbackHandler.obtainMessage(WHAT_RECORD_TASK_COMPLETION).sendToTarget();
    }

    @CalledByNative
    private void notifyError(int hr) {
        Log.e(TAG, "Recorder task encounters an error!");
        // The error code hr is not passed on; listeners learn only that an error happened.
        mCallbackHandler.obtainMessage(WHAT_RECORD_TASK_ERROR, "").sendToTarget();
    }

    private native void _dispose();
    public void dispose() {
        _dispose();
    }

    private native void _initialize();
    private native void _join();
    private native void _setOutPut(String videoFile, String outputFormat);
    private native void _start();

    private native void _stop();

    public String getVideoFile(){
        return _VideoFile;
    }

    public void setFeedbackListener(OnFeedbackListener listener) {
        _FeedbackListener = listener;
    }

    public void setOutPut(String videoFile, String outputFormat) {
        _VideoFile = videoFile;
        _setOutPut(videoFile, outputFormat);
    }

    public void start() {
        _start();
    }

    public void stop() {
        if(isJoined) {
            return;
        }
        _join();
        isJoined = true;
    }
}
