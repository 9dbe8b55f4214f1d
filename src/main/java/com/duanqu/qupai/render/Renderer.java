package com.duanqu.qupai.render;

import android.graphics.Rect;

import com.duanqu.qupai.gl.Texture;

/**
 * Draws camera frames (an input texture) into a render output, on the GL thread.
 */
public interface Renderer {

    interface RenderOutput {
        void beginFrame();

        void endFrame();
    }

    void draw();

    void realize();

    void unrealize();

    void setInputSize(int width, int height, Rect crop);

    void setInputTexture(Texture texture);

    void setInputTransform(float[] transform);

    void setRenderOutput(RenderOutput output);
}
