/*
 * Tracks Ptr_: initCheck reports whether it is nonzero, and finalizing an object while it is
 * nonzero throws a LEAK assertion.
 */
package com.duanqu.qupai.jni;

public class ANativeObject {

    private long Ptr_;

    @Override
    protected void finalize() throws Throwable {
        if (Ptr_ != 0)
            throw new AssertionError("LEAK: " + this + " Ptr_ " + Ptr_);

        super.finalize();
    }

    protected boolean initCheck() {
        if (Ptr_ != 0) return true;
        return false;
    }

}
