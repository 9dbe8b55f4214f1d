/*
 * Buffers camera preview frames from a fixed pool and either keeps the newest one or, while
 * recording, passes each to a VideoWriter with a microsecond timestamp. The camera side takes
 * buffers with dequeueBuffer and hands them back with enqueueBuffer. That call runs the color
 * detector on each frame and then routes it by the _Recording flag. start and stop post messages
 * to the preview handler and block on this object's monitor until that thread flips _Recording. A
 * READY message on the UI handler marks when a stored frame exists, and start needs that first.
 */
package com.duanqu.qupai.camera;

import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.duanqu.qupai.android.camera.PreviewQueue;
import com.duanqu.qupai.buffer.ByteArrayHolder;
import com.duanqu.qupai.buffer.ByteBufferAllocator;
import com.duanqu.qupai.buffer.ShareableByteBuffer;
import com.duanqu.qupai.buffer.SynchronizedPool;
import com.duanqu.qupai.recorder.VideoWriter;
import com.duanqu.qupai.utils.Assert;
import com.duanqu.qupai.utils.ProgressIndicator;
import com.duanqu.qupai.utils.ThreadUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PreviewSource9
        implements PreviewQueue, SynchronizedPool.OnBufferAvailableListener, ProgressIndicator
{
    private static final String TAG = "PreviewSource9";

    private static final int WHAT_RECORD_START = 0;
    private static final int WHAT_RECORD_STOP = 1;
    private static final int WHAT_READY = 3;

    private final int _Width;
    private final int _Height;

    private final Rect _DataCrop = new Rect();
    private final Matrix _DisplayMatrix = new Matrix();

    private final PreviewColorDetector9 _ColorDetector = new PreviewColorDetector9();

    private final SynchronizedPool<ShareableByteBuffer> _Alloc;

    /**
     * Created at construction, so READY messages run on the looper of the constructing thread.
     */
    private final Handler _UIHandler = new Handler(CALLBACK);
    /**
     * Created by setBuffersGeometry, which must therefore run before start or stop post to it.
     */
    private Handler _PreviewHandler;

    private PreviewQueue.OnBufferAvailableListener _OnBufferAvailableListener;

    private VideoWriter _Writer;
    private boolean _Recording;
    private boolean _Ready;
    private long _RecordStartTimestamp;
    private ShareableByteBuffer _LastSample;
    private boolean mDurationLimitReached = false;

    private long mDuration = 0;
    private long mDurationLimit = 0;
    /**
     * One frame at about 30 fps, added to the elapsed time reported by getDuration.
     */
    private long mTimeInterval = 33; // milliseconds

    private ProgressListener mProgressListener = null;

    private static final Handler.Callback CALLBACK = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            final PreviewSource9 ui = (PreviewSource9) msg.obj;

            switch (msg.what) {
                case WHAT_READY:
                    ui.onReady();
                    break;
                default:
                    // Only WHAT_READY is ever posted to this handler; any other code is a
                    // programming error.
                    throw new IllegalArgumentException("invalid message: " + msg.what);
            }

            return true;
        }
    };

    private static final Handler.Callback PREVIEW_CALLBACK = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            final PreviewSource9 ui = (PreviewSource9) msg.obj;

            switch (msg.what) {
                case WHAT_RECORD_START:
                    ui.doRecordStart();
                    break;
                case WHAT_RECORD_STOP:
                    ui.doRecordStop();
                    break;
                default:
                    throw new IllegalArgumentException("invalid message: " + msg.what);
            }

            return true;
        }
    };

    public PreviewSource9(int width, int height, RectF crop, Matrix matrix, int bufferCount){
        _Width = width;
        _Height = height;

        // An NV21 frame is a full-size luma plane plus half as many interleaved chroma bytes, e.g.
        // 640x480 gives 307200 + 153600 = 460800 bytes.
        int len = 3 * (width * height) / 2;

        int hackLen = bufferCount * len;
        try {
            // Allocates an array as large as the whole pool and drops it at once; any Throwable,
            // including out-of-memory, is only logged and construction continues.
            byte[] hack = new byte[hackLen];

            Log.e(TAG, "heap grown: " +hack.toString());
        } catch (final Throwable e) {
            Log.e(TAG, "growing-heap hack failed", e);
        }

        _Alloc = new SynchronizedPool<ShareableByteBuffer>(
                new ByteBufferAllocator(len, false), this, bufferCount);

        // The int casts truncate, so a crop edge of 10.7 becomes 10.
        _DataCrop.set((int)crop.left, (int)crop.top, (int)crop.right, (int)crop.bottom);

        _ColorDetector.reset(width, height);

        _DisplayMatrix.set(matrix);

        // Pre-translating makes a point (x, y) in crop coordinates move by the crop's left and top
        // before the caller's matrix applies.
        _DisplayMatrix.preTranslate(_DataCrop.left, _DataCrop.top);
    }

    private void doRecordStart()
    {
        // start only posts this after READY, so a stored preview frame must exist to become the
        // first recorded frame.
        Assert.assertNotNull(_LastSample);
        Assert.assertFalse(_Recording);

        // microseconds
        _RecordStartTimestamp = System.nanoTime() / 1000;

        // notifyAll wakes start(), which waits on this monitor until _Recording is true.
        synchronized (this) {
            _Recording = true;
            this.notifyAll();
        }

        // The held frame is written with a near-zero timestamp and then forgotten, so a later
        // READY needs a fresh preview frame.
        writeSample(_LastSample);

        _LastSample = null;
    }

    private void doRecordStop()
    {
        Assert.assertNull(_LastSample);
        Assert.assertTrue(_Recording);

        synchronized (this) {
            _Recording = false;
            this.notifyAll();
        }
    }

    private void onReady()
    {
        _Ready = true;
    }

    /**
     * Keeps only the newest frame and releases the one it replaces back to the pool. READY is
     * posted only on the change from no frame to a frame, not for every frame.
     */
    private void saveSample(ShareableByteBuffer sample)
    {
        boolean signalAvailable = false;
        synchronized (this){
            if(_LastSample != null) {
                _LastSample.release();
                signalAvailable = false;
            } else {
                signalAvailable = true;
            }

            // 1. always reference the newest
            _LastSample = sample;
        }


        // 2. switched from not-available to available.
        if(signalAvailable){
            sendToUIHandler(WHAT_READY);
        }
    }

    private void sendToPreviewHandler(int what)
    {
        _PreviewHandler.obtainMessage(what, this).sendToTarget();
    }

    private void sendToUIHandler(int what)
    {
        _UIHandler.obtainMessage(what, this).sendToTarget();
    }

    private void writeSample(ShareableByteBuffer buf)
    {
        // duration is approximate. may be off by one frame for the first entry.
        Log.v(TAG, "recording frame " + buf);

        if (mDurationLimitReached) {
            buf.release();
            return;
        }

        // Despite the name, this is elapsed microseconds: both nanoTime/1000 and the start
        // timestamp are in microseconds.
        final long diffMs = System.nanoTime() / 1000 - _RecordStartTimestamp;

        // For example, 1,500,000 us gives 1500 + 33 = 1533 ms.
        mDuration = diffMs / 1000 + mTimeInterval;

        _Writer.write(buf, diffMs);

        if (mProgressListener != null) {
            // duration, milliseconds
            mProgressListener.onProgress(diffMs / 1000);

            // The limit is in milliseconds and is compared against microseconds, e.g. a limit of
            // 8000 fires at 8,000,000 us. This is checked only when a progress listener is set,
            // and it fires once until start() clears the flag.
            if (mDurationLimit != 0 && (!mDurationLimitReached && diffMs >= 1000 * mDurationLimit)) {
                mProgressListener.onLimitReached();
                mDurationLimitReached = true;
            }
        }
    }

    @Override
    public void cancelBuffer(ByteArrayHolder a) {
        ((ShareableByteBuffer)a).release();
    }

    @Override
    public ByteArrayHolder dequeueBuffer() {

        return _Alloc.allocate();

    }

    @Override
    public void enqueueBuffer(ByteArrayHolder a) {

        // Every frame goes through the color detector, whether recording or not.
        boolean colorChanged = _ColorDetector.addSample(a.getByteArray());

        if(colorChanged){
            Log.i(TAG, "color changed: min: " + _ColorDetector.getLumaValueMin() +
                    " max: " + _ColorDetector.getLumaValueMax());
        }

        final ShareableByteBuffer buf = (ShareableByteBuffer) a;

        // Outside recording, frames replace the stored sample; during recording they go straight
        // to the writer.
        if( ! _Recording) {
            saveSample(buf);
        } else {
            writeSample(buf);
        }
    }

    public Rect getDataCrop(){
        return _DataCrop;
    }

    public Matrix getDisplayMatrix(Matrix out){
        // Copies into the caller's matrix, so the internal matrix cannot be changed through the
        // result.
        out.set(_DisplayMatrix);

        return out;
    }
    @Override
    public long getDuration() {
        return mDuration;
    }

    public int getHeight(){
        return _Height;
    }

    public VideoWriter getVideoWriter(){
        return _Writer;
    }

    public int getWidth(){
        return _Width;
    }

    public boolean isReady(){
        return _Ready;
    }

    @Override
    public void onBufferAvailable(SynchronizedPool<?> pool)
    {
        // The pool calls this when a buffer frees up; the lock pairs with
        // setOnBufferAvailableListener so the listener is not swapped mid-call.
        synchronized (this)
        {
            if (_OnBufferAvailableListener != null)
            {
                _OnBufferAvailableListener.onBufferAvailable(this);
            }
        }
    }

    @Override
    public void setBuffersGeometry(int width, int height, int format)
    {
        // May run only once, and only with the size given at construction.
        Assert.assertNull(_PreviewHandler);
        Assert.assertEquals(_Width, width);
        Assert.assertEquals(_Height, height);

        _PreviewHandler = new Handler(PREVIEW_CALLBACK);
    }

    @Override
    public void setDurationLimit(long duration) {
        mDurationLimit = duration;
    }

    @Override
    public void setOnBufferAvailableListener(PreviewQueue.OnBufferAvailableListener l) {
        synchronized (this) {
            _OnBufferAvailableListener = l;
        }
    }

    @Override
    public void setProgressListener(ProgressListener l) {
        mProgressListener = l;
    }

    public void setVideoWriter(VideoWriter writer){
        _Writer = writer;
    }

    public void start()
    {
        Assert.assertFalse(_Recording);
        // _Ready is cleared here so a second start needs a new READY, which comes only after
        // doRecordStart has consumed the stored frame.
        Assert.assertTrue(_Ready);

        _Ready = false;
        mDurationLimitReached = false;

        sendToPreviewHandler(WHAT_RECORD_START);

        synchronized (this)
        {
            while( ! _Recording) {
                ThreadUtil.wait(this);
            }
        }
    }

    /**
     * Blocks the caller until doRecordStop has run on the preview handler's thread.
     */
    public void stop()
    {
        Assert.assertTrue(_Recording);

        sendToPreviewHandler(WHAT_RECORD_STOP);

        synchronized (this)
        {
            while(_Recording) {
                ThreadUtil.wait(this);
            }
        }
    }

    public boolean takePicture(String path) {
        File f = new File(path);
        FileOutputStream out;
        try {
            // The file is opened before checking for a frame, so with no stored sample an empty
            // file is left behind and false is returned.
            out = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        boolean ret = false;
        try {
            synchronized (this) {
                if (_LastSample != null) {
                    YuvImage yuvImage = new YuvImage(_LastSample.getByteArray(), ImageFormat.NV21,
                            _Width, _Height, null);
                    // Encodes the stored NV21 frame at JPEG quality 100, limited to the crop
                    // rectangle; the lock keeps saveSample from releasing the frame mid-encode.
                    ret = yuvImage.compressToJpeg(_DataCrop, 100, out);
                }
            }
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }
}
