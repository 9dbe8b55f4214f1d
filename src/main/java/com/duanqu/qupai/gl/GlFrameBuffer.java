/*
 * Wraps a GLES2 framebuffer object whose colour attachment is level 0 of a given 2D texture, and
 * deletes it on release.
 */
package com.duanqu.qupai.gl;

import android.opengl.GLES20;

/**
 * A framebuffer drawing into a 2D texture.
 */
public class GlFrameBuffer {

    private final int _ID;

    public GlFrameBuffer(int textureId) {
        _ID = GLES20Util.genFramebuffer();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, _ID);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureId, 0);
        // Rebinding 0 restores the default framebuffer, so constructing one does not redirect
        // later draws.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public int getID() {
        return _ID;
    }

    public void release() {
        GLES20.glDeleteFramebuffers(1, new int[]{_ID}, 0);
    }
}
