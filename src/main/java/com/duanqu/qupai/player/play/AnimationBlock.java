/*
 * Maps a playback time onto a looping time window [start, stop]. The per-play duration starts
 * equal to the window length and can be changed, capped by a maximum. crossTime then either loops
 * the window at its own speed or stretches it to fit the per-play duration.
 */
package com.duanqu.qupai.player.play;

import android.util.Log;

public class AnimationBlock {

    private static final String TAG = "AnimationBlock";

    private long mOriginStart;
    private long mOriginStop;

    private long mOriginDuartion;
    private long mMinPlayDuration;
    /**
     * Loop length that crossTime fits the window into; setPerPlayDuration caps it at
     * mMaxPlayDuration.
     */
    private long mMaxPlayDuration; // 0: infinity

    private long mPerPlayDuration;
    private int mFlag;

    public AnimationBlock(long start, long stop, long minPlay, long maxPlay, int flag) {

        mOriginStart = start;
        mOriginStop = stop;
        mMinPlayDuration = minPlay;
        mMaxPlayDuration = maxPlay;
        mFlag = flag;

        mOriginDuartion = mOriginStop - mOriginStart;
        // Starting equal to the window length sends crossTime down its first branch until
        // setPerPlayDuration lowers it.
        mPerPlayDuration = mOriginStop - mOriginStart;
    }

    public AnimationBlock(AnimationBlock block) {

        this.mOriginStart = block.mOriginStart;
        this.mOriginStop = block.mOriginStop;
        this.mMinPlayDuration = block.mMinPlayDuration;
        this.mMaxPlayDuration = block.mMaxPlayDuration;
        this.mFlag = block.mFlag;
        this.mOriginDuartion = block.mOriginDuartion;
        this.mPerPlayDuration = block.mPerPlayDuration;
    }

    /**
     * Example for start 100 and stop 600, a 500 window: target 1200 becomes 1200 % 500 = 200, plus
     * 100 = 300.
     */
    public long crossTime(long target) {

        if(mPerPlayDuration >= mOriginDuartion) {
            long progress = target % mOriginDuartion;
            progress += mOriginStart;

            if(progress > mOriginStop)
                progress = mOriginStop;

            return progress;
        }

        // With flag 0 a shorter per-play duration still loops at the original speed.
        if(mFlag == 0) {
            long progress = target % mOriginDuartion;
            progress += mOriginStart;

            if(progress > mOriginStop)
                progress = mOriginStop;

            return progress;
        }

        // Scales the target so the whole window plays within the per-play duration; with a window
        // of 500 and a per-play of 250, target 300 becomes 600, then 100, then 200.
        long progress = (long) ((target * (1.0 * mOriginDuartion) / mPerPlayDuration));

        Log.i(TAG, "faster");
        progress %= mOriginDuartion;
        progress += mOriginStart;

       if(progress > mOriginStop)
                progress = mOriginStop;

        return progress;
    }
    public long getFlag() {

        return mFlag;
    }
    public long getMaxPlayDuration() {

        return mMaxPlayDuration;
    }


    public long getMinPlayDuration() {

        return mMinPlayDuration;
    }

    public long getOriginDuration() {

        return mOriginStop - mOriginStart;
    }

    public long getPerPlayDuration() {

        return mPerPlayDuration;
    }

    /**
     * Example: max 800 and time 1000 gives 800; a max of 0 accepts any time, and the minimum is
     * not applied here.
     */
    public void setPerPlayDuration(long time) {

        if(mMaxPlayDuration != 0 && time > mMaxPlayDuration) {

            mPerPlayDuration = mMaxPlayDuration;
        } else {

            mPerPlayDuration = time;
        }
    }
}
