/*
 * Pairs a float array with a GL array buffer name and uploads the array on commit; wrap allocates
 * a new name, so it needs a current GL context.
 */
package com.duanqu.qupai.gl;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

public final class ArrayGeometryData {

    public ArrayGeometryData(int id, float[] data, int hint) {
        super();
        this.id = id;
        this.data = FloatBuffer.wrap(data);
        this.hint = hint;
        // Byte count for glBufferData at four bytes per float, so 6 floats give 24.
        this.size = data.length * 4;
    }

    public static ArrayGeometryData wrap(float[] data) {
        return new ArrayGeometryData(GLES20Util.genBuffer(), data, GLES20.GL_STREAM_DRAW);
    }

    public final int id;
    public final int size;
    public final int hint;
    public final FloatBuffer data;

    public void commit() {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, id);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, size, data, hint);
    }

    /**
     * Returns the wrapped array itself, so edits to it show up in the next commit.
     */
    public float[] getArray() { return data.array(); }
}
