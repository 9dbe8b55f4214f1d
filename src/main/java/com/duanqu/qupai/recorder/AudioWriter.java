/*
 * Passes raw PCM buffers to a native writer, counting samples from each buffer's size and cutting
 * the stream off at a millisecond duration limit. configure sets the rate the limit uses; when the
 * limit is reached the optional handler receives one WHAT_RECORDER_DURATION_LIMIT message and
 * later buffers are skipped.
 */
package com.duanqu.qupai.recorder;

import android.os.Handler;

import com.duanqu.qupai.jni.ANativeObject;

import java.nio.ByteBuffer;

public class AudioWriter extends ANativeObject {
    
	public static final int WHAT_RECORDER_DURATION_LIMIT = 3;

	public static final String TAG = "AudioWriter";

	private int _SampleRate = 44100;
	/**
	 * Bytes per sample, left at 2 here; packet.limit() divided by it gives the packet's sample
	 * count.
	 */
	private int _SampleSize = 2;
	private long _SampleCount = 0;
	private long _DurationLimit;
	private Handler _Handler;
    private boolean _isLimit = false;

	public AudioWriter(RecorderTask tsk) {
		super();
        _initialize(tsk);
	}

	private native void _initialize(RecorderTask tsk);

	private native void _dispose();

	private native void _configure(int sampleRate, int sampleSize);

	private native void _write(ByteBuffer packet, int size);

	private native void _writeEOS();

	public void configure(int sampleRate, int sampleSize) {
		_configure(sampleRate, sampleSize);
		_SampleRate = sampleRate;
	}

	public void dispose() {
		_dispose();
	}

	public long getDurationMilli() {
		return 1000 * _SampleCount / _SampleRate;
	}

	public void setDurationLimit(long limit) {
		_DurationLimit = limit;
	}

	public void setHandler(Handler handler) {
		_Handler = handler;
	}


	public void write(ByteBuffer packet) {
		final long sampleCount = packet.limit() / _SampleSize;
		final long sampleCountLimit = (long) Math.ceil(_DurationLimit * _SampleRate / 1000.0);
		if (_SampleCount >= sampleCountLimit) {
			if (_Handler != null && !_isLimit) {
				_Handler.sendEmptyMessage(WHAT_RECORDER_DURATION_LIMIT);
				_isLimit = true;
			}
			return;
		}
		// write only the part of the packet that fits within the limit
		if (sampleCount + _SampleCount > sampleCountLimit) {
			// Example: with a limit of 441000 samples and 440000 already written, a 2048-sample
			// packet is cut to 1000 samples, that is 2000 bytes.
			int newSize = (int) (sampleCountLimit - _SampleCount);
			_write(packet, newSize * _SampleSize);
			_SampleCount += newSize;
			return;
		}
		_write(packet, packet.limit());
		_SampleCount += sampleCount;
	}


	public void writeEOS() {
		_writeEOS();
	}

}
