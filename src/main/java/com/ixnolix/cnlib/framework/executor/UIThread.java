/*
 * A singleton that schedules runnables on the main thread's looper after a delay, so background
 * code can hand work back to the UI.
 */
package com.ixnolix.cnlib.framework.executor;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public class UIThread {

    private static final UIThread INSTANCE = new UIThread();
    /**
     * Bound to the main looper when the class loads, so posting works from any thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static UIThread getInstance() {
        return INSTANCE;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }
}
