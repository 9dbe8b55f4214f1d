package com.duanqu.qupai.buffer;

/**
 * Makes buffers for a pool. old is a recycled buffer that may be handed back as is.
 */
public interface Allocator<T> {
    T allocate(Recycler<T> recycler, T old);

    void release(T object);
}
