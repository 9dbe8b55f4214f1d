/*
 * Static helpers over GLES20: error checking, single-name allocation of buffers, framebuffers,
 * renderbuffers and textures, integer queries, texture unit mapping and pixel readback.
 */
package com.duanqu.qupai.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

public class GLES20Util {

    /**
     * Reads one error flag per call; a nonzero code is logged and thrown as a RuntimeException
     * with the code in hex.
     */
    public static void checkGLError() {
        final int err = GLES20.glGetError();
        if(err == GLES20.GL_NO_ERROR) { return; }
        final String e = "glError 0x" + Integer.toHexString(err);
        Log.e("GL", e);
        throw new RuntimeException(e);
    }

    /**
     * Each gen helper passes a one-element array and returns the single name written into it.
     */
    public static int genBuffer() {
        int[] buf = new int[1];
        GLES20.glGenBuffers(1, buf, 0);
        return buf[0];
    }

    public static int genFramebuffer() {
        int[] buf = new int[1];
        GLES20.glGenFramebuffers(1, buf, 0);
        return buf[0];
    }

    public static int genRenderBuffer() {
        int[] buf = new int[1];
        GLES20.glGenRenderbuffers(1, buf, 0);
        return buf[0];
    }

    public static int genTexture() {
        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        return tex[0];
    }

    public static int getInteger(int pname) {
        final int[] buf = new int[1];
        GLES20.glGetIntegerv(pname, buf, 0);
        return buf[0];
    }

    /**
     * Maps a zero-based unit index to its enum, so 3 gives GL_TEXTURE3; an index of 32 or more
     * throws.
     */
    public static int getTextureUnitID(int unitIndex) {
        if(unitIndex < 32) {
            return GLES20.GL_TEXTURE0 + unitIndex;
        }
        else {
            throw new UnsupportedOperationException();
        }
    }

    private static native void _readPixels(int left, int top, int format, int type, Bitmap bitmap);

    /**
     * Takes the format and type from the bitmap through GLUtils before handing off to the native
     * reader.
     */
    public static void readPixels(int left, int top, Bitmap bmp) {
        _readPixels(left, top, GLUtils.getInternalFormat(bmp), GLUtils.getType(bmp), bmp);
    }
}
