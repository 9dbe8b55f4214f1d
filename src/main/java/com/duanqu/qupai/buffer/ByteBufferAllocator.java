/*
 * Allocator for fixed-size ShareableByteBuffers. It reuses a buffer the caller hands back instead
 * of creating a new one.
 */
package com.duanqu.qupai.buffer;

public class ByteBufferAllocator implements Allocator<ShareableByteBuffer> {

    private final int _Size;

    private final boolean _Direct;

    public ByteBufferAllocator(int size, boolean direct) {
        _Size = size;
        _Direct = direct;
    }

    /**
     * A non-null last_buffer is reset and returned. A new buffer of _Size bytes, tied to the given
     * recycler, is created only when last_buffer is null.
     */
    public ShareableByteBuffer allocate(Recycler<ShareableByteBuffer> recycler, ShareableByteBuffer last_buffer) {
        if(last_buffer != null) {
            last_buffer.reset();
            return last_buffer;
        } else {
            return new ShareableByteBuffer(recycler, _Size, _Direct);
        }
    }

    /**
     * Does nothing. Buffers go back through the recycler instead.
     */
    public void release(ShareableByteBuffer ref) {

    }

    public int getSize() {
        return _Size;
    }

}
