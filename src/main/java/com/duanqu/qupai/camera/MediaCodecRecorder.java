/*
 * Encodes frames drawn onto an EGL surface as H.264 with a MediaCodec encoder and passes the
 * packets to a PacketWriter. The constructor configures and starts the encoder and registers this
 * object as the surface callback. start(writer) arms recording, onSurfaceStartRendering sets the
 * start time, and each onSurfaceRendered queues a timestamp and drains encoder output into the
 * writer. stop() sets an end-of-stream flag on the surface and blocks until a rendered frame with
 * that flag has drained the rest, then finishes the writer. The render callbacks and stop() share
 * timestamps, frame count and the recording flag, guarded by this object's monitor.
 */
package com.duanqu.qupai.camera;

import android.graphics.Matrix;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import com.duanqu.qupai.android.camera.mediacodec.opengl.QpEgl11Surface;
import com.duanqu.qupai.recorder.PacketWriter;
import com.duanqu.qupai.utils.ProgressIndicator;
import com.duanqu.qupai.utils.ThreadUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 利用MediaCodec对同步流进行编码处理(主要用于Android 4.3以上系统)
 */
public class MediaCodecRecorder implements QpEgl11Surface.Callback, ProgressIndicator {
    private static final String TAG = "MediaCodecRecoder";

    private static final String MIME_TYPE = "video/avc";    // H.264

    private static final int IFRAME_INTERVAL = 1;           // 1 seconds between I-frames

    QpEgl11Surface mQpEglSurface;


    private int mWidth = 0;
    private int mHeight = 0;
    private Matrix mMatrix = new Matrix();
    private MediaCodec mEncoder;
    private MediaCodec.BufferInfo mBufferInfo;
    private long mStartTime = 0;
    private int mFrameCount = 0;
    private PacketWriter mWriter = null;

    private long mDuration = 0;
    private long mDurationLimit = 0;
    /**
     * Added, in milliseconds, to each written frame's time to get mDuration. 1000/30 truncates to
     * 33.
     */
    private long mTimeInterval = 1000/30;
    private boolean mIsRecording;
    /**
     * One presentation time in microseconds per rendered frame. Each non-config output buffer
     * removes the oldest entry, which keeps inputs and outputs paired in order.
     */
    Queue<Long> timestamp_que;

    /**
     * Once set, encoded frames are still drained but released unwritten, as long as at least one
     * frame has already been written.
     */
    private boolean mDurationLimitReached = false;

	private ProgressListener mProgressListener = null;
    /**
     * Data from the last BUFFER_FLAG_CODEC_CONFIG buffer; null until the encoder emits one.
     */
    private byte[] mConfigData = null;

    public MediaCodecRecorder(int width, int height, int level, int fps, int iframe) {
        timestamp_que = new LinkedList<Long>();
        mBufferInfo = new MediaCodec.BufferInfo();
        mIsRecording = false;

        Log.i(TAG, "Media codec recorder resolution is " + width + "/" + height + ".");

        // 12 bits per pixel, the size of a YUV 4:2:0 frame, multiplied by level and divided by
        // iframe, which must be non-zero. For example, 1280x720 with level 1 and iframe 1 gives
        // 8*3*921600/2 = 11059200 bits per second.
        int bitrate = level * (8*3*width*height/2)/iframe;

        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);

        // COLOR_FormatSurface makes the encoder take its input from the Surface created below
        // rather than from byte buffers.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger("width", width);
        format.setInteger("height", height);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);

        try {
            mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        // MediaCodec requires createInputSurface after configure and before start, so these three
        // steps must stay in this order.
        mQpEglSurface = new QpEgl11Surface(mEncoder.createInputSurface(), width, height);

        mEncoder.start();

        // The surface's flag bits are shared with start(), which adds 4, and stop(), which adds 8.
        // onSurfaceRendered reads bit 8 as end of stream.
        mQpEglSurface.setCallback(this);
        mQpEglSurface.removeFlag(2);
        mQpEglSurface.addFlag(1);

        mWidth = width;
        mHeight = height;
    }

    /**
     * Polls the output with a zero timeout. Without endOfStream it returns as soon as nothing is
     * ready. With endOfStream it keeps polling until every queued timestamp has been matched to an
     * output frame, so the last frames reach the writer.
     */
    private void writeSampleToFile(boolean endOfStream) {
        ByteBuffer[] encoderOutputBuffers = mEncoder.getOutputBuffers();
        while (true) {
            int encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, 0);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // At end of stream keep draining until every queued timestamp has been consumed
                if (!endOfStream || timestamp_que.isEmpty()) {
                    break;      // out of while
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // The buffer array must be fetched again here, or later indices would point into
                // the old buffers.
                encoderOutputBuffers = mEncoder.getOutputBuffers();
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // output format changes are ignored
            } else if (encoderStatus < 0) {
                // let's ignore it
                Log.e(TAG, "unexpected result from encoder.dequeueOutputBuffer: " +
                        encoderStatus);
            } else { // encoderStatus >= 0
                ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
                if (encodedData == null) {
                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus +
                            " was null");
                }

                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Keep the codec config data and hand it to the writer
                    mConfigData = new byte[mBufferInfo.size];
                    encodedData.get(mConfigData, mBufferInfo.offset, mBufferInfo.size);
                    mWriter.configure(mWidth, mHeight, mConfigData);
                } else {
                    // The config is passed again before every frame. The writer receives null if
                    // no config buffer has arrived yet.
                    mWriter.configure(mWidth, mHeight, mConfigData);

                    // Removed before either drop check, so skipped frames still use up their
                    // timestamp and the queue stays in step with the output.
                    long pts = timestamp_que.remove();
                    if(mDurationLimitReached && (mFrameCount > 0)){
                        mEncoder.releaseOutputBuffer(encoderStatus, false);
                        continue;
                    }
                    boolean bIFrame = (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                    // the written stream has to start with a key frame
                    if(!bIFrame && (mFrameCount == 0)){
                        mEncoder.releaseOutputBuffer(encoderStatus, false);
                        continue;
                    }

                    if(mFrameCount == 0) {
                        Log.e("YYL3", "First video frame available is at " + System.nanoTime() / 1000000);
                    }

                    ++mFrameCount;
                    // Example: a pts of 2,000,000 µs gives 2000 + 33 = 2033 ms, so the duration
                    // includes the whole last frame.
                    mDuration = pts / 1000 + mTimeInterval;

                    // The packet is marked as last only when stopping with no timestamps left in
                    // the queue.
                    if(endOfStream && timestamp_que.isEmpty()){
                        mWriter.write(encodedData,mBufferInfo.size,mBufferInfo.offset,pts
                                , bIFrame, true);
                    }else {
                        mWriter.write(encodedData,mBufferInfo.size,mBufferInfo.offset,pts
                                , bIFrame, false);
                    }
                }

                // false returns the buffer to the encoder without rendering it anywhere.
                mEncoder.releaseOutputBuffer(encoderStatus, false);
            }//if (encoderStatus >= 0)
        }
    }

    public Matrix getDisplayMatrix() {
        return mMatrix;
    }

    @Override
    public long getDuration() {
        return mDuration;
    }

    public int getHeight() {
        return mHeight;
    }

    public QpEgl11Surface getInputSurface() {
        return mQpEglSurface;
    }

    public int getWidth() {
        return mWidth;
    }

    /**
     * Runs after each frame is drawn to the encoder surface. pts is in microseconds since
     * onSurfaceStartRendering, and progress is reported in milliseconds. The limit check uses
     * mDuration from frames written before this one.
     */
    @Override
    public void onSurfaceRendered() {
        synchronized (this) {
            boolean bEOS = (mQpEglSurface.getFlag() & 8) != 0;
            long pts = System.nanoTime() / 1000 - mStartTime;
            timestamp_que.add(pts);
			if(mProgressListener != null){
				mProgressListener.onProgress(pts/1000);
				if(mDurationLimit != 0) {
					if (!mDurationLimitReached && (mDuration >= mDurationLimit)) {
						mProgressListener.onLimitReached();
						mDurationLimitReached = true;
					}
				}
			}
            writeSampleToFile(bEOS);
            // Recording ends only after at least one frame has been written. Otherwise flag 8
            // stays set, later frames keep draining, and stop() keeps waiting.
            if (bEOS && (mFrameCount > 0)) {
                mQpEglSurface.removeFlag(8);
                mQpEglSurface.removeFlag(2);
                mIsRecording = false;
                // Wakes stop(), which waits on this monitor for mIsRecording to clear.
                notifyAll();
            }
        }
    }

    @Override
    public void onSurfaceStartRendering() {
        synchronized (this) {
            mIsRecording = true;
            notifyAll();
            // Microsecond base for every pts queued after this point.
            mStartTime = System.nanoTime() / 1000;
        }
    }

    /**
     * A second call does nothing, because mEncoder is cleared after it is released.
     */
    public void release() {
        if (mEncoder != null) {
            mEncoder.signalEndOfInputStream();
            mEncoder.stop();
            mEncoder.release();
            mEncoder = null;
        }
    }

    public void setDisplayMatrix(Matrix matrix) {
        mMatrix.set(matrix);
    }
	
	@Override
    public void setDurationLimit(long limits){
		this.mDurationLimit = limits;
    }
	
	@Override
	public void setProgressListener(ProgressListener l) {
		synchronized (this) {
			mProgressListener = l;
		}
    }

    /**
     * Resets the frame count and limit state together with adding flag 4, all under the monitor,
     * so a render callback never sees half of them changed.
     */
    public void start(PacketWriter writer) {
        mWriter = writer;
        synchronized (this) {
            mFrameCount = 0;
            mDurationLimitReached = false;
            mQpEglSurface.addFlag(4);
        }
    }

    /**
     * Blocks until onSurfaceRendered handles flag 8 and clears mIsRecording. If rendering never
     * started, mIsRecording is false and the wait is skipped. The writer then gets EOS and is
     * disposed, so the next start needs a new writer.
     */
    public void stop() {
        long start = System.nanoTime() / 1000000;
        synchronized (this) {
            mQpEglSurface.addFlag(8);
            // Looped so that a wake-up that leaves mIsRecording true goes back to waiting.
            while (mIsRecording) {
                ThreadUtil.wait(this);
            }
            // Cleared so that no progress or limit callbacks arrive after stopping.
            setProgressListener(null);
        }
        mWriter.writeEOS();
        mWriter.dispose();
        mWriter = null;

        long takes = (System.nanoTime() / 1000000 - start);
        Log.i(TAG, "It takes " + takes + "ms to stop video recorder!");
        Log.i(TAG, "Frame count = " + mFrameCount + ", duration = " + mDuration + "ms!");

    }
}
