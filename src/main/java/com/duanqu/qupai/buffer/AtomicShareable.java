package com.duanqu.qupai.buffer;

import com.duanqu.qupai.ref.AtomicRefCounted;

/**
 * Reference-counted object that goes back to its recycler on the last release.
 */
public abstract class AtomicShareable<T> extends AtomicRefCounted {

    protected final Recycler<T> _Recycler;

    public AtomicShareable(Recycler<T> recycler) {
        _Recycler = recycler;
    }
}
