/*
 * Shows the elapsed call time as mm:ss, counted from a base in SystemClock.elapsedRealtime
 * milliseconds. start runs mTick at once. mTick catches the counter up to the current whole
 * second, reporting every skipped second to the listener, then reposts itself for the next second
 * boundary. stop and detaching from the window cancel it.
 */
package com.ixnolix.p005.calls.wedgit;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 通话计时：从 base（elapsedRealtime）起按秒显示 mm:ss，每一秒都回调一次
 */
public class TimeCountView extends TextView {

    public interface OnTimeCountTickListener {
        void onTimeCountTick(TimeCountView view, long sec);
    }

    private long mBase = 0;
    private long mLastSec = -1;
    private boolean mRunning = false;
    private OnTimeCountTickListener mListener = null;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) return;
            long elapsed = SystemClock.elapsedRealtime() - mBase;
            long now = elapsed / 1000;
            while (mRunning && mLastSec < now) {
                mLastSec++;
                setText(String.format(Locale.US, "%02d:%02d", mLastSec / 60, mLastSec % 60));
                if (mListener != null) mListener.onTimeCountTick(TimeCountView.this, mLastSec);
            }
            // Example: 2350 ms elapsed gives second 2 and a delay of 650 ms, so the next run lands
            // on 3000.
            if (mRunning) postDelayed(this, 1000 - elapsed % 1000);
        }
    };

    public TimeCountView(Context context) {
        super(context);
    }

    public TimeCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBase(long base) {
        // A new base resets the count to -1 so the first tick shows 00:00; the same base keeps the
        // count, so a restart does not repeat seconds.
        if (base != mBase) mLastSec = -1;
        mBase = base;
    }

    public void start() {
        removeCallbacks(mTick);
        mRunning = true;
        mTick.run();
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mTick);
    }

    public void setOnTimeCountTickListener(OnTimeCountTickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
