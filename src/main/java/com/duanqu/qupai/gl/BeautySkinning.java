/*
 * Issues the GLES2 draw calls of a three-pass skin-smoothing preview. The first pass draws a
 * camera texture through a texture matrix and a pixel-to-viewport placement. The second renders
 * with a uOffset sampling step into a given framebuffer. The third samples the original, the
 * blurred result and a palette texture together. Each pass selects its program, binds its textures
 * to fixed units with matching sampler uniforms, sets its uniforms and draws one quad through
 * drawQuad.
 */
package com.duanqu.qupai.gl;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * The three draws of the beauty preview (see BeautyRenderer): camera to texture, blur, combine.
 */
public class BeautySkinning {

    /**
     * Attribute locations are looked up by name on every draw, so each program's vertex shader
     * must declare aPosition and aTextureCoord. Both take two floats per vertex, and the four
     * vertices form one quad as a triangle strip. The arrays are disabled again so later draws
     * don't inherit them.
     */
    private static void drawQuad(GlProgram program, FloatBuffer vertex, FloatBuffer texCoord) {
        int pos = GLES20.glGetAttribLocation(program.getID(), "aPosition");
        int tc = GLES20.glGetAttribLocation(program.getID(), "aTextureCoord");
        GLES20.glEnableVertexAttribArray(pos);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 0, vertex);
        GLES20.glEnableVertexAttribArray(tc);
        GLES20.glVertexAttribPointer(tc, 2, GLES20.GL_FLOAT, false, 0, texCoord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(pos);
        GLES20.glDisableVertexAttribArray(tc);
    }

    /**
     * Must run after glUseProgram, because glUniform1i writes to the current program; the sampler
     * uniform is given the unit number, not the texture id.
     */
    private static void bindTexture(GlProgram program, String name, int unit, int target, int texture) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(target, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program.getID(), name), unit);
    }

    /**
     * Draws into whichever framebuffer and viewport are bound at the time. transform is a 4x4
     * texture matrix, and scaleTranslation is the xy scale and zw offset from
     * GlProgram.getScaleTranslation.
     */
    public static void drawFirstCameraTexture(GlProgram program, int target, int texture,
                                              FloatBuffer vertex, FloatBuffer texCoord,
                                              float[] transform, float[] scaleTranslation) {
        GLES20.glUseProgram(program.getID());
        bindTexture(program, "sTexture", 0, target, texture);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program.getID(), "uTexMatrix"), 1, false, transform, 0);
        GLES20.glUniform4fv(GLES20.glGetUniformLocation(program.getID(), "uScaleTrans"), 1, scaleTranslation, 0);
        drawQuad(program, vertex, texCoord);
    }

    /**
     * Leaves frameBuffer bound and the viewport at width x height after it returns, so the caller
     * must rebind before drawing anywhere else; dx and dy are the per-tap step in texture
     * coordinates.
     */
    public static void drawSecondGaussTexture(GlProgram program, int frameBuffer, int texture,
                                              FloatBuffer vertex, FloatBuffer texCoord,
                                              float dx, float dy, int width, int height) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(program.getID());
        bindTexture(program, "sTexture", 0, GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program.getID(), "uOffset"), dx, dy);
        drawQuad(program, vertex, texCoord);
    }

    /**
     * Units 0, 1 and 2 hold the original, blurred and palette textures, and the result goes to the
     * currently bound framebuffer.
     */
    public static void drawThirdSmoothLevelTexture(GlProgram program, int texture, int blurTexture,
                                                   int paletteTexture, FloatBuffer vertex, FloatBuffer texCoord) {
        GLES20.glUseProgram(program.getID());
        bindTexture(program, "sTexture", 0, GLES20.GL_TEXTURE_2D, texture);
        bindTexture(program, "sBlurTexture", 1, GLES20.GL_TEXTURE_2D, blurTexture);
        bindTexture(program, "sPalette", 2, GLES20.GL_TEXTURE_2D, paletteTexture);
        drawQuad(program, vertex, texCoord);
    }
}
