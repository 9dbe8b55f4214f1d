package com.duanqu.qupai.gl;

import android.graphics.Rect;
import android.opengl.GLES20;

import com.duanqu.qupai.android.camera.mediacodec.opengl.QpOpenglUtils;

import java.nio.FloatBuffer;

/**
 * A linked GLES2 program, plus the quads the beauty passes draw with: mVertexLocation covers the
 * viewport (NDC), getVertexArray covers a w x h image in pixels, placed by getScaleTranslation.
 */
public class GlProgram {

    public static final FloatBuffer mVertexLocation = QpOpenglUtils.createFloatBuffer(new float[]{-1, -1, 1, -1, -1, 1, 1, 1});
    public static final FloatBuffer mTextureCoord = QpOpenglUtils.createFloatBuffer(new float[]{0, 0, 1, 0, 0, 1, 1, 1});

    private final int _ID;

    public GlProgram(String vertexShader, String fragmentShader) {
        _ID = QpOpenglUtils.createProgram(vertexShader, fragmentShader);
    }

    public int getID() {
        return _ID;
    }

    public void release() {
        GLES20.glDeleteProgram(_ID);
    }

    public static FloatBuffer getVertexArray(int width, int height) {
        return QpOpenglUtils.createFloatBuffer(new float[]{0, 0, width, 0, 0, height, width, height});
    }

    /**
     * xy scale and zw offset that map the crop (pixels) onto the viewport.
     */
    public static float[] getScaleTranslation(Rect crop) {
        return new float[]{2f / crop.width(), 2f / crop.height(), -crop.left, -crop.top};
    }
}
