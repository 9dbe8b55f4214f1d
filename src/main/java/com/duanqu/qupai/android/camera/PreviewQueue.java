/*
 * Contract for a queue of preview frame buffers that are dequeued and then either enqueued or
 * cancelled. A registered listener is handed the queue when a buffer becomes available.
 */
package com.duanqu.qupai.android.camera;

import com.duanqu.qupai.buffer.ByteArrayHolder;

public interface PreviewQueue {

    public ByteArrayHolder dequeueBuffer();

    public void enqueueBuffer(ByteArrayHolder data);

    public void cancelBuffer(ByteArrayHolder data);

    public void setBuffersGeometry(int width, int height, int format);

    public void setOnBufferAvailableListener(OnBufferAvailableListener listener);

    interface OnBufferAvailableListener {
        public void onBufferAvailable(PreviewQueue queue);
    }
}
