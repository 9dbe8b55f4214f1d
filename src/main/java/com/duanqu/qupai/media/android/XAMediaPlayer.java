/*
 * Wraps a native media player and moves native callbacks onto one Looper thread. Native code calls
 * the notify methods, and each one posts a message that carries the player. The shared static
 * Handler.Callback then hands it to the Client on the looper, skipping it when the client is null.
 * Native initialization also runs on that looper, and the constructor blocks until it finishes.
 * The public methods forward straight to native calls.
 */
package com.duanqu.qupai.media.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.duanqu.qupai.jni.ANativeObject;
import com.duanqu.qupai.jni.CalledByNative;
import com.duanqu.qupai.media.CopyStream;
import com.duanqu.qupai.utils.ThreadUtil;

public final class XAMediaPlayer extends ANativeObject {

    public interface Client {
        void onVideoStreamInfo(XAMediaPlayer player, int width, int height);
        void onError(XAMediaPlayer player, int error);
        void onState(int state);
    }
    static private final String TAG = "XAMediaPlayer";

    /**
     * Message codes: errors and states travel in arg1, and stream width and height in arg1 and
     * arg2.
     */
    static private final int WHAT_INITIALIZE = 1;
    static private final int WHAT_ERROR = 2;
    static private final int WHAT_INFO = 3;
    static private final int WHAT_STATE = 4;

    /**
     * Static so that one callback serves every player; the target player comes from msg.obj.
     */
    static private final Handler.Callback CALLBACK = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            XAMediaPlayer player = (XAMediaPlayer) msg.obj;

            switch (msg.what) {
                case WHAT_INITIALIZE:
                    player._initialize();

                    // Wakes the constructor thread that is waiting on this player's monitor for
                    // initialization.
                    synchronized (player) {
                        player.notifyAll();
                    }

                    break;
                case WHAT_ERROR:
                    if (player.getClient() != null) player.getClient().onError(player, msg.arg1);

                    break;
                case WHAT_INFO:
                    if (player.getClient() != null) player.getClient().onVideoStreamInfo(player, msg.arg1, msg.arg2);

                    break;
                case WHAT_STATE:
                    if (player.getClient() != null) player.getClient().onState(msg.arg1);

                    break;
                default:
                    break;
            }
            // Returning false lets the Handler run its own handleMessage as well.
            return false;
        }
    };

    private final Client _Client;
    private final Handler _Handler;

    public XAMediaPlayer(Client client) {
        // Defaults to the main looper, so client callbacks arrive on the UI thread.
        this(client, Looper.getMainLooper());
    }

    public XAMediaPlayer(Client client, Looper looper) {
        _Client = client;
        _Handler = new Handler(looper, CALLBACK);
        // Already on the target looper, so initialize inline: posting and then waiting here would
        // block the very thread that must handle the message.
        if (Looper.myLooper() == looper) {
            _initialize();
        } else {
            _Handler.obtainMessage(WHAT_INITIALIZE, this).sendToTarget();
            synchronized (this) {
                // Looping on initCheck ends the wait only once it returns true. This holds even
                // after a spurious wakeup, or when the notify came before the wait began.
                while (!initCheck()) {
                    ThreadUtil.wait(this);
                }
            }
        }
    }

    @CalledByNative
    private void notifyError(int error) {
        _Handler.obtainMessage(WHAT_ERROR, error, 0, this).sendToTarget();
    }

    @CalledByNative
    private void notifyVideoStreamInfo(int width, int height) {
        // The client gets stream info on the looper thread through WHAT_INFO.
        _Handler.obtainMessage(WHAT_INFO, width, height, this).sendToTarget();
    }

    @CalledByNative
    private void notifyState(int state) {
        _Handler.obtainMessage(WHAT_STATE, state, 0, this).sendToTarget();
    }

    public void dispose() {
        _dispose();
    }

    public Client getClient() {
        return _Client;
    }

    public boolean isPlaying() {
        return _playing();
    }

    public void pause() {
        _pause();
    }

    public int prepare() {
        return _prepare();
    }

    public void release() {
        _release();
    }

    public void setMute(boolean mute) {
        _setMute(mute);
    }

    public void setStream(CopyStream stream) {
        _setStream(stream);
    }

    public void setSurface(Surface surface) {
        _setSurface(surface);
    }

    public void setVolumeLevel(int level) {
        _setVolumeLevel(level);
    }

    public void start() {
        _start();
    }

    public void stop() {
        _stop();
    }

    private native void _dispose();

    private native void _initialize();

    private native boolean _playing();

    private native void _pause();

    private native int _prepare();

    private native void _release();

    private native void _setMute(boolean mute);

    private native void _setStream(CopyStream stream);

    private native void _setSurface(Surface surface);

    private native void _setVolumeLevel(int level);

    private native void _start();

    private native void _stop();
}
