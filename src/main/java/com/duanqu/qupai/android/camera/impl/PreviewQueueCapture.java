/*
 * configure sets the queue's geometry, subscribes to the queue and the camera, and lends every
 * free buffer to the camera. When the camera fills a lent array, onPreviewFrame finds its holder
 * by array reference and enqueues it. When the queue frees buffers again, onBufferAvailable lends
 * them. close unsubscribes both sides and cancels buffers still on loan. _Lent is locked on each
 * access because camera and queue callbacks both use it.
 */
package com.duanqu.qupai.android.camera.impl;

import android.hardware.Camera;

import com.duanqu.qupai.android.camera.CaptureOutput;
import com.duanqu.qupai.android.camera.PreviewQueue;
import com.duanqu.qupai.android.camera.SessionRequest;
import com.duanqu.qupai.buffer.ByteArrayHolder;

import java.util.IdentityHashMap;

/**
 * Feeds preview frames into a PreviewQueue: the queue's free buffers are lent to the camera and
 * each filled one goes back to the queue.
 */
class PreviewQueueCapture extends CaptureOutput
        implements Camera.PreviewCallback, PreviewQueue.OnBufferAvailableListener {

    private final PreviewQueue _Queue;
    private final SessionRequest _Request;
    /**
     * Keyed by array reference, so the exact byte[] the camera returns finds its holder.
     */
    private final IdentityHashMap<byte[], ByteArrayHolder> _Lent = new IdentityHashMap<byte[], ByteArrayHolder>();

    PreviewQueueCapture(Camera camera, PreviewQueue queue, SessionRequest request) {
        super(camera);
        _Queue = queue;
        _Request = request;
    }

    @Override
    public boolean configure() {
        // Geometry is set before the first dequeueBuffer in lendBuffers.
        _Queue.setBuffersGeometry(_Request.previewWidth, _Request.previewHeight, _Request.previewFormat);
        _Queue.setOnBufferAvailableListener(this);
        mCamera.setPreviewCallbackWithBuffer(this);
        lendBuffers();
        return true;
    }

    @Override
    public boolean close() {
        mCamera.setPreviewCallbackWithBuffer(null);
        _Queue.setOnBufferAvailableListener(null);
        synchronized (_Lent) {
            // Buffers still lent when the session closes are cancelled so the queue regains them.
            for (ByteArrayHolder h : _Lent.values()) _Queue.cancelBuffer(h);
            _Lent.clear();
        }
        return true;
    }

    private void lendBuffers() {
        ByteArrayHolder holder;
        while ((holder = _Queue.dequeueBuffer()) != null) {
            synchronized (_Lent) {
                _Lent.put(holder.getByteArray(), holder);
            }
            mCamera.addCallbackBuffer(holder.getByteArray());
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        ByteArrayHolder holder;
        synchronized (_Lent) {
            holder = _Lent.remove(data);
        }
        // A frame whose array is not on loan, as after close, is dropped.
        if (holder != null) _Queue.enqueueBuffer(holder);
    }

    @Override
    public void onBufferAvailable(PreviewQueue queue) {
        lendBuffers();
    }
}
