package com.duanqu.qupai.gl;

/**
 * Checked exception carrying only a detail message for OpenGL failures.
 */
public class OpenGLException extends Exception {

    public OpenGLException(String detailMessage) {
        super(detailMessage);
    }
}
