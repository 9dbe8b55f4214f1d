package com.duanqu.qupai.jni;

/**
 * Owner of a buffer handed to native code; released once native code is done with it.
 */
public interface Releasable {
    void release();
}
