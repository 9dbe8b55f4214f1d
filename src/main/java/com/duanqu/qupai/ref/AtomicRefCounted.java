/*
 * Reference counting on an AtomicInteger: a new object holds one reference, ref adds one, and the
 * release that brings the count to zero runs onLastRef.
 */
package com.duanqu.qupai.ref;

import com.duanqu.qupai.utils.Assert;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AtomicRefCounted implements Releasable {

    private final AtomicInteger _RefCount = new AtomicInteger();

    /**
     * Called when the last reference is released, to clean up the object
     */
    protected abstract void onLastRef();

    public AtomicRefCounted(){
        _RefCount.set(1);
    }

    public final void ref(){
        final int ref_count = _RefCount.incrementAndGet();
        Assert.assertGreaterThan(ref_count, 1);
    }

    @Override
    public final void release() {

        final int ref_count = _RefCount.decrementAndGet();

        if(ref_count == 0) {
            onLastRef();
        }else{
            Assert.assertGreaterThan(ref_count, 0);
        }
    }

    /**
     * Allowed only once the count is zero; puts back the single starting reference so the object
     * can be handed out again.
     */
    public void reset(){
        Assert.assertEquals(0, _RefCount.get());
        _RefCount.set(1);
    }
}
