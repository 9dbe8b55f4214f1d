/*
 * A single release method for objects holding resources to free.
 */
package com.duanqu.qupai.ref;

public interface Releasable {
    void release();
}
