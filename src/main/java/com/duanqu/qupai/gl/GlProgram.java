package com.duanqu.qupai.gl;

import android.graphics.Rect;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A linked GLES2 program, plus the quads the beauty passes draw with: mVertexLocation covers the
 * viewport (NDC), getVertexArray covers a w x h image in pixels, placed by getScaleTranslation.
 */
public class GlProgram {

    public static final FloatBuffer mVertexLocation = floats(-1, -1, 1, -1, -1, 1, 1, 1);
    public static final FloatBuffer mTextureCoord = floats(0, 0, 1, 0, 0, 1, 1, 1);

    private final int _ID;

    public GlProgram(String vertexShader, String fragmentShader) {
        _ID = GLES20.glCreateProgram();
        int vs = compile(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fs = compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        GLES20.glAttachShader(_ID, vs);
        GLES20.glAttachShader(_ID, fs);
        GLES20.glLinkProgram(_ID);
        GLES20.glDeleteShader(vs);
        GLES20.glDeleteShader(fs);
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public int getID() {
        return _ID;
    }

    public void release() {
        GLES20.glDeleteProgram(_ID);
    }

    public static FloatBuffer getVertexArray(int width, int height) {
        return floats(0, 0, width, 0, 0, height, width, height);
    }

    /**
     * xy scale and zw offset that map the crop (pixels) onto the viewport.
     */
    public static float[] getScaleTranslation(Rect crop) {
        return new float[]{2f / crop.width(), 2f / crop.height(), -crop.left, -crop.top};
    }

    private static FloatBuffer floats(float... v) {
        FloatBuffer b = ByteBuffer.allocateDirect(v.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        b.put(v).position(0);
        return b;
    }
}
