/*
 * Gives callers access to the byte array an object holds.
 */
package com.duanqu.qupai.buffer;

public interface ByteArrayHolder {
    byte[] getByteArray();
}
