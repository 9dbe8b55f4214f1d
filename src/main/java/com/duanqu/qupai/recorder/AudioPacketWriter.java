/*
 * Forwards encoded audio packets to a native writer while counting samples, and drops packets once
 * the count reaches a millisecond duration limit. configure sets the sample rate that both the
 * limit and getDurationMilli use, so it belongs before the first write. At the limit the optional
 * handler gets one WHAT_RECORDER_DURATION_LIMIT message; writeEOS and dispose go straight to
 * native code.
 */
package com.duanqu.qupai.recorder;

import android.os.Handler;
import android.util.Log;

import com.duanqu.qupai.jni.ANativeObject;

import java.nio.ByteBuffer;

/**
 * Passes audio packets to the native writer until the duration limit is reached.
 */
public class AudioPacketWriter extends ANativeObject {

    public static final int WHAT_RECORDER_DURATION_LIMIT = 3;

    public static final String TAG = "AudioWriter";

    private int _SampleRate = 44100;
    private long _SampleCount = 0;
    /**
     * Limit in milliseconds; zero means no limit.
     */
    private long _DurationLimit;
    private Handler mMasterThreadHandler;
    /**
     * Counts limit messages sent, so the handler is told at most once.
     */
    private int mRepeatTime = 0;

    public AudioPacketWriter(RecorderTask tsk) {
        super();
        _initialize(tsk);
    }

    private native void _initialize(RecorderTask tsk);

    private native void _dispose();

    private native void _configure(int sampleRate, int channelCount,
                                   byte esdsData[]);

    private native void _write(ByteBuffer packet, int offset, int length,
                               int sampleCount);

    private native void _writeEOS();


    private boolean isLimitReached() {
        if (_DurationLimit == 0) {
            Log.i(TAG, "No duration limit is set, regard infinite by default!");
        } else {
            // Converts milliseconds to samples, rounding up: 10000 ms at 44100 Hz gives 441000
            // samples.
            final long sampleCountLimit = (long) Math.ceil(_DurationLimit * _SampleRate / 1000.0);
            if (_SampleCount >= sampleCountLimit) {
                // notify the master thread only once
                if (mMasterThreadHandler != null) {
                    if (mRepeatTime < 1) {
                        mMasterThreadHandler.sendEmptyMessage(WHAT_RECORDER_DURATION_LIMIT);
                        mRepeatTime += 1;
                    }
                }
                return true;
            }
        }
        return false;
    }

    public void configure(int sampleRate, int channelCount, byte esdsData[]) {
        _SampleRate = sampleRate;
        _configure(sampleRate, channelCount, esdsData);
    }

    public void dispose() {
        _dispose();
    }

    public long getDurationMilli() {
        // Integer division truncates: 66150 samples at 44100 Hz gives 1500 ms.
        return 1000 * _SampleCount / _SampleRate;
    }


    public void setDurationLimit(long limit) {
        _DurationLimit = limit;
    }

    public void setHandler(Handler handler) {
        mMasterThreadHandler = handler;
    }


    /**
     * Writes the whole packet or drops it; a packet that starts under the limit is passed whole
     * even if it crosses it.
     */
    public void write(ByteBuffer packet, int offset, int length, int sampleCount) {
        if (isLimitReached()) {
            Log.i(TAG, "Duration limit (" + _DurationLimit + "ms) is reached!");
            return;
        }

        if (_SampleCount == 0) {
            Log.e(TAG, "YYL3 System time of first audio frame is "
                    + System.nanoTime() / 1000000 + "ms!");
        }
        _write(packet, offset, length, sampleCount);
        _SampleCount += sampleCount;
        Log.e(TAG, "Current samples = " + sampleCount + ", total samples = " + _SampleCount);
    }


    public void writeEOS() {
        _writeEOS();
    }

}
