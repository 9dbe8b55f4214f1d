/*
 * Checked exception for EGL failures that keeps the EGL error code in errorCode.
 */
package com.duanqu.qupai.egl;

final public class EGLException extends Exception {
    final public int errorCode;

    public EGLException(final String msg, final int rc) {
        super(msg);
        errorCode = rc;
    }
}
