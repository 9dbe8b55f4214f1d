package com.duanqu.qupai.buffer;

import java.util.ArrayList;

/**
 * Fixed-size pool: at most count buffers are out at once. allocate() returns null when all are out;
 * a recycled buffer makes one available again and the listener is told.
 */
public class SynchronizedPool<T> implements Recycler<T> {

    public interface OnBufferAvailableListener {
        void onBufferAvailable(SynchronizedPool<?> pool);
    }

    private final Allocator<T> _Allocator;
    private final OnBufferAvailableListener _Listener;
    private final ArrayList<T> _Free = new ArrayList<T>();
    private int _Available;

    public SynchronizedPool(Allocator<T> allocator, OnBufferAvailableListener listener, int count) {
        _Allocator = allocator;
        _Listener = listener;
        _Available = count;
    }

    public T allocate() {
        T old;
        synchronized (this) {
            if (_Available == 0) {
                return null;
            }
            _Available--;
            old = _Free.isEmpty() ? null : _Free.remove(_Free.size() - 1);
        }
        return _Allocator.allocate(this, old);
    }

    @Override
    public void recycle(T object) {
        synchronized (this) {
            _Free.add(object);
            _Available++;
        }
        if (_Listener != null) {
            _Listener.onBufferAvailable(this);
        }
    }
}
