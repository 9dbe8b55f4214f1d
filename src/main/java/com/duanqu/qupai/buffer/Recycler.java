/*
 * Takes back an object its owner has finished with, for reuse.
 */
package com.duanqu.qupai.buffer;

public interface Recycler<T> {
    void recycle(T object);
}
