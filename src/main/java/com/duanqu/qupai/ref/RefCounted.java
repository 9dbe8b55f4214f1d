/*
 * Same counting rules as AtomicRefCounted but on a plain int with no atomicity across threads: the
 * count starts at one and reaching zero calls onLastRef.
 */
package com.duanqu.qupai.ref;

import com.duanqu.qupai.utils.Assert;

public abstract class RefCounted implements Releasable {

    private int _RefCount = 1;

    /**
     * Called when the last reference is released, to clean up the object
     */
    protected abstract void onLastRef();
    public final void ref(){
        // A zero count means onLastRef already ran, so ref is rejected until reset.
        Assert.assertGreaterThan(_RefCount, 0);
        ++_RefCount;
    }

    @Override
    public final void release() {
        --_RefCount;
        if(_RefCount == 0) {
            onLastRef();
        }else{
            Assert.assertGreaterThan(_RefCount, 0);
        }
    }

    public void reset(){
        Assert.assertEquals(0, _RefCount);
        _RefCount = 1;
    }
}
