/*
 * Wraps a native stream copier: the setters, start and stop forward to native methods, and native
 * code reports back through the notify methods. Those callbacks only post messages to a Handler,
 * so the Client runs on the looper of the thread that built this object, not on the native
 * caller's thread. The client is read when each message is handled, so it may be set or cleared at
 * any time.
 */
package com.duanqu.qupai.media;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.duanqu.qupai.jni.ANativeObject;
import com.duanqu.qupai.jni.CalledByNative;

import java.util.HashMap;

/**
 * Copies a stream from a data URL in native code and reports start,
 * completion and errors to a {@link Client}.
 */
public class CopyStream extends ANativeObject {

    public static final String TAG = "CopyStream";

    public interface Client {
        void onStart();
        void onCompletion();
        void onError(int err);
    }

    public CopyStream() {
        _initialize();
        // new Handler(Callback) binds to the current thread's Looper and throws if there is none.
        // CALLBACK is an instance field initialized before this body, so it is non-null here.
        _Handler = new Handler(CALLBACK);
    }

    public void dispose(){
        _dispose();
    }

    public void setClient(Client client) {
        _Client = client;
    }

    private Client _Client;
    private Handler _Handler;
    public void setDataURL(final String url) {
        _setDataURL(url);
    }

    public void start() {
        _start();
    }

    public void stop() {
        _stop();
    }

    private static final int WHAT_STREAM_START = 1;
    private static final int WHAT_STREAM_COMPLETION = 2;
    private static final int WHAT_STREAM_ERROR = 3;

    private static HashMap<Integer, String> _ErrorInfo = new HashMap<Integer, String>() {
        {
            put(-101, "Network is unreachable");
            put(-111, "Connection refused");
            put(-5, "Address is invalid");
        }
    };

    /**
     * Routes each message to the matching Client method and does nothing when no client is set.
     * For errors the native code arrives in arg1.
     */
    private final Handler.Callback CALLBACK = new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            switch (msg.what) {
                case WHAT_STREAM_START:
                    if (_Client != null) {
                        _Client.onStart();
                    }
                    break;
                case WHAT_STREAM_COMPLETION:
                    Log.i(TAG, "CopyStream complete");
                    if (_Client != null) {
                        _Client.onCompletion();
                    }
                    break;
                case WHAT_STREAM_ERROR:
                    if (_Client != null) {
                        _Client.onError(msg.arg1);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    private native void _initialize();

    private native void _dispose();

    private native void _setDataURL(String url);

    private native void _start();

    private native void _stop();

    @CalledByNative
    private void notifyCompletion() {
        _Handler.obtainMessage(WHAT_STREAM_COMPLETION).sendToTarget();
    }


    @CalledByNative
    private void notifyStart() {
        _Handler.obtainMessage(WHAT_STREAM_START).sendToTarget();
    }

    @CalledByNative
    private void notifyError(int err) {
        // The error code travels in arg1, so no obj or boxing is needed.
        _Handler.obtainMessage(WHAT_STREAM_ERROR, err, 0).sendToTarget();
    }
}
