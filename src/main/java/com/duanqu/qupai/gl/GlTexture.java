/*
 * Creates a GLES2 texture with linear filtering and edge clamping. It then fills it from a bitmap
 * or gives it uninitialized RGBA storage of a given size to render into. release deletes it.
 */
package com.duanqu.qupai.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * A GLES2 texture, either holding a bitmap or empty (RGBA) to render into.
 */
public class GlTexture {

    private final int _ID;

    public GlTexture(Bitmap bitmap) {
        _ID = create(GLES20.GL_TEXTURE_2D);
        // Uploads to GL_TEXTURE_2D, relying on create having just bound the new texture to that
        // target.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    }

    public GlTexture(int target, int width, int height) {
        _ID = create(target);
        // A null data pointer only allocates storage; the contents stay undefined until something
        // renders into it.
        GLES20.glTexImage2D(target, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
    }

    private static int create(int target) {
        int id = GLES20Util.genTexture();
        GLES20.glBindTexture(target, id);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return id;
    }

    public int getID() {
        return _ID;
    }

    public void release() {
        GLES20.glDeleteTextures(1, new int[]{_ID}, 0);
    }
}
