/*
 * Runs a capture device's lifecycle on one looper. create, start, stop and destroy each post a
 * step to it and block the caller until it finishes, or run inline when already on that looper.
 * Two flags track created and started state, so repeated or out-of-order calls are ignored and
 * destroy stops a running device first. Failures of setup, create or start are reported through
 * the callback. Without a given looper, a HandlerThread is started, and release quits it after
 * destroying.
 */
package com.duanqu.qupai.media;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.duanqu.qupai.utils.ThreadUtil;

/**
 * A capture device driven on its own looper: create/start/stop/destroy run the on* hooks there
 * and return when they are done. Without a looper given, the device owns a HandlerThread.
 */
public abstract class ACaptureDevice {

    public interface Callback {
        void onCallback(ACaptureDevice source, int what);
    }

    /**
     * what codes passed to Callback.onCallback on failure.
     */
    private static final int WHAT_CREATE_FAILURE = 1;
    private static final int WHAT_START_FAILURE = 2;

    private final HandlerThread _Thread;
    private final Handler _Handler;
    private Callback _Callback;
    private boolean _Created;
    private boolean _Started;

    public ACaptureDevice(Looper looper, String threadName) {
        if (looper == null) {
            _Thread = new HandlerThread(threadName != null ? threadName : getClass().getSimpleName());
            _Thread.start();
            looper = _Thread.getLooper();
        } else {
            _Thread = null;
        }
        _Handler = new Handler(looper);
    }

    protected Looper getLooper() {
        return _Handler.getLooper();
    }

    public void setCallback(Callback callback) {
        _Callback = callback;
    }

    protected abstract boolean onSetup();

    protected abstract boolean onCreate();

    protected abstract void onDestroy();

    protected abstract boolean onStart();

    protected abstract void onStop();

    public void create() {
        runSync(new Runnable() {
            @Override
            public void run() {
                if (_Created) return;
                // The && runs onCreate only after onSetup succeeds; either returning false leaves
                // the device uncreated and reports a create failure.
                _Created = onSetup() && onCreate();
                if (!_Created) notifyCallback(WHAT_CREATE_FAILURE);
            }
        });
    }

    public void destroy() {
        runSync(new Runnable() {
            @Override
            public void run() {
                if (!_Created) return;
                // A started device is stopped before onDestroy, so teardown never happens while
                // still capturing.
                if (_Started) {
                    onStop();
                    _Started = false;
                }
                onDestroy();
                _Created = false;
            }
        });
    }

    public void start() {
        runSync(new Runnable() {
            @Override
            public void run() {
                // Starting needs a created device, and a second start while started does nothing.
                if (!_Created || _Started) return;
                _Started = onStart();
                if (!_Started) notifyCallback(WHAT_START_FAILURE);
            }
        });
    }

    public void stop() {
        runSync(new Runnable() {
            @Override
            public void run() {
                if (!_Started) return;
                onStop();
                _Started = false;
            }
        });
    }

    /**
     * Destroys the device and ends its own thread.
     */
    public void release() {
        destroy();
        if (_Thread != null) {
            // quitSafely lets messages already posted run before the loop ends; only the thread
            // this device started is quit, never a looper passed in.
            _Thread.quitSafely();
        }
    }

    private void notifyCallback(int what) {
        if (_Callback != null) _Callback.onCallback(this, what);
    }

    private void runSync(final Runnable r) {
        // Running inline on the device's own looper is needed: posting and then waiting would
        // block the only thread that could run the step, a deadlock.
        if (Looper.myLooper() == _Handler.getLooper()) {
            r.run();
            return;
        }
        // The one-element array is both the flag the posted step sets and the monitor the caller
        // waits on.
        final boolean[] done = new boolean[1];
        _Handler.post(new Runnable() {
            @Override
            public void run() {
                // finally signals completion even if the step throws, so the waiting caller is
                // released.
                try {
                    r.run();
                } finally {
                    synchronized (done) {
                        done[0] = true;
                        done.notifyAll();
                    }
                }
            }
        });
        synchronized (done) {
            while (!done[0]) ThreadUtil.wait(done);
        }
    }
}
