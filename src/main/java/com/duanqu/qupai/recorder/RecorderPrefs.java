/*
 * Holds the self-timer settings: a fixed delay and tick interval, plus a stored use count. The
 * count decides whether the cancel tip is shown and how long the initial delay lasts.
 */
package com.duanqu.qupai.recorder;

import android.content.SharedPreferences;

public class RecorderPrefs {
    private static final String KEY_SELT_TIMER_USE_COUNT = "com.duanq.qupai.recorder.SELT_TIMER_USE_COUNT";

    private final SharedPreferences _Prefs;

    public RecorderPrefs(SharedPreferences prefs) {
        _Prefs = prefs;
    }

    private int getSelfTimerUseCount() {
        return _Prefs.getInt(KEY_SELT_TIMER_USE_COUNT, 0);
    }

    public int getSelfTimerDelay() {
        return 5000;
    }

    public int getSelfTimerInitialDelay() {
        // Counts 0 through 3 show the tip and give 3000. Once the count reaches 4, the tip is gone
        // and the delay drops to 1000.
        return hasSelfTimerCancelTip() ? 1000 * 3 : 1000;
    }

    public long getSelfTimerInterval() {
        return 1000L;
    }

    public boolean hasSelfTimerCancelTip() {
        return getSelfTimerUseCount() <= 3;
    }

    public void increaseSelfTimerUseCount() {
        // Reads the current count and stores that value plus one. apply updates the in-memory
        // value at once and writes to disk asynchronously.
        _Prefs.edit().putInt(KEY_SELT_TIMER_USE_COUNT, getSelfTimerUseCount() + 1).apply();
    }
}
