package com.duanqu.qupai.buffer;

import com.duanqu.qupai.jni.Releasable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reference-counted holder of one native-byte-order ByteBuffer. When its last reference is
 * dropped, it hands itself back to its recycler.
 */
public class ShareableByteBuffer extends AtomicShareable<ShareableByteBuffer> implements ByteArrayHolder, Releasable {

    private final ByteBuffer _Data;

    public ShareableByteBuffer(Recycler<ShareableByteBuffer> recycler, int size, boolean useDirectBuffer) {
        super(recycler);

        ByteBuffer buff;
        if(useDirectBuffer) {
            buff = ByteBuffer.allocateDirect(size);
        } else {
            buff = ByteBuffer.allocate(size);
        }
        // Starts empty, with position and limit at 0, so a reader sees no bytes until a writer
        // moves the limit.
        buff.position(0);
        buff.limit(0);
        buff.order(ByteOrder.nativeOrder());
        _Data = buff;
    }

    public ByteBuffer  getData() { return _Data; }

    /**
     * Only valid for a buffer built with useDirectBuffer false, because ByteBuffer.array() throws
     * UnsupportedOperationException for direct buffers.
     */
    public byte[]      getByteArray() { return _Data.array(); }

    /**
     * Returns this buffer to the recycler given at construction rather than letting it be
     * discarded.
     */
    @Override
    protected void onLastRef() {
        _Recycler.recycle(this);
    }
}
