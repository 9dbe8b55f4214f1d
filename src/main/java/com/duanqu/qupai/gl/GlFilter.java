/*
 * Builds GLSL ES source strings for the beauty passes. A camera-copy pair works with an external
 * OES sampler or a 2D sampler. A pass-through vertex shader pairs with a fragment shader that
 * smooths the image and maps its colours through a palette. A blur pair is generated for a given
 * radius, with the tap count and normalized weights written into the text. The blur vertex shader
 * computes every sample coordinate, so the fragment shader only reads and weights them.
 */
package com.duanqu.qupai.gl;

import android.opengl.GLES11Ext;

import com.duanqu.qupai.utils.MathUtil;

/**
 * GLSL sources of the beauty preview passes.
 */
public class GlFilter {

    /**
     * Positions come in image pixels and are placed by uScaleTrans (see GlProgram); texture
     * coordinates go through the camera's texture transform.
     */
    public static String getStandardVertShader() {
        // Example: with uScaleTrans (2/640, 2/480, 0, 0), pixel (640, 480) lands at (1, 1) and
        // pixel (0, 0) at (-1, -1).
        return "attribute vec4 aPosition;\n"
                + "attribute vec4 aTextureCoord;\n"
                + "uniform mat4 uTexMatrix;\n"
                + "uniform vec4 uScaleTrans;\n"
                + "varying vec2 vTextureCoord;\n"
                + "void main() {\n"
                + "  gl_Position = vec4((aPosition.xy + uScaleTrans.zw) * uScaleTrans.xy - 1.0, 0.0, 1.0);\n"
                + "  vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
                + "}\n";
    }

    public static String getStandardFragShader(int target) {
        // External camera textures need the extension directive and a samplerExternalOES; any
        // other target gets a plain sampler2D.
        boolean oes = target == GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        return (oes ? "#extension GL_OES_EGL_image_external : require\n" : "")
                + "precision mediump float;\n"
                + "varying vec2 vTextureCoord;\n"
                + "uniform " + (oes ? "samplerExternalOES" : "sampler2D") + " sTexture;\n"
                + "void main() {\n"
                + "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                + "}\n";
    }

    /**
     * Positions pass through unchanged, so quads drawn with it must already be in NDC, such as
     * GlProgram.mVertexLocation.
     */
    private static final String PASS_VERT = "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "  gl_Position = aPosition;\n"
            + "  vTextureCoord = aTextureCoord.xy;\n"
            + "}\n";

    public static String getBeautySkinningVertShader() {
        return PASS_VERT;
    }

    /**
     * Blends the image towards its blur (smoothing) and brightens it through the palette, a
     * 256-wide curve per channel.
     */
    public static String getBeautySkinningFragShader() {
        // d is 1 where the original and the blur match and drops to 0 once their distance reaches
        // 0.25, so edges keep their detail; e.g. distance 0.1 gives d 0.6 and a 0.48 mix toward
        // the blur.
        return "precision mediump float;\n"
                + "varying vec2 vTextureCoord;\n"
                + "uniform sampler2D sTexture;\n"
                + "uniform sampler2D sBlurTexture;\n"
                + "uniform sampler2D sPalette;\n"
                + "void main() {\n"
                + "  vec3 o = texture2D(sTexture, vTextureCoord).rgb;\n"
                + "  vec3 b = texture2D(sBlurTexture, vTextureCoord).rgb;\n"
                + "  float d = clamp(1.0 - 4.0 * distance(o, b), 0.0, 1.0);\n"
                + "  vec3 m = mix(o, b, 0.8 * d);\n"
                + "  gl_FragColor = vec4(texture2D(sPalette, vec2(m.r, 0.5)).r,"
                + " texture2D(sPalette, vec2(m.g, 0.5)).g, texture2D(sPalette, vec2(m.b, 0.5)).b, 1.0);\n"
                + "}\n";
    }

    /**
     * One-direction Gaussian blur with 2*radius+1 taps, step uOffset (texels, set per pass).
     */
    public static String getVertexShaderForOptimizedBlurOfRadius(int radius, float sigma) {
        // The varying array has 2*radius+1 slots; radius 2 gives 5 taps at -2, -1, 0, 1 and 2
        // times uOffset.
        StringBuilder s = new StringBuilder("attribute vec4 aPosition;\n"
                + "attribute vec4 aTextureCoord;\n"
                + "uniform vec2 uOffset;\n"
                + "varying vec2 vBlurCoord[" + (2 * radius + 1) + "];\n"
                + "void main() {\n"
                + "  gl_Position = aPosition;\n");
        for (int i = -radius; i <= radius; i++) {
            // Slot i+radius keeps indexes in 0..2*radius, and the offset is written as a float
            // literal (e.g. -2.0) so GLSL multiplies vec2 by float.
            s.append("  vBlurCoord[").append(i + radius).append("] = aTextureCoord.xy + uOffset * ")
                    .append((float) i).append(";\n");
        }
        return s.append("}\n").toString();
    }

    public static String getFragmentShaderForOptimizedBlurOfRadius(int radius, float sigma) {
        // Each offset's weight comes from MathUtil.gaussian, and the total is kept so every weight
        // can be divided by it. The taps then add up to 1, which keeps overall brightness
        // unchanged.
        double[] w = new double[2 * radius + 1];
        double sum = 0;
        for (int i = -radius; i <= radius; i++) {
            w[i + radius] = MathUtil.gaussian(sigma, i);
            sum += w[i + radius];
        }
        StringBuilder s = new StringBuilder("precision mediump float;\n"
                + "uniform sampler2D sTexture;\n"
                + "varying vec2 vBlurCoord[" + w.length + "];\n"
                + "void main() {\n"
                + "  vec4 sum = vec4(0.0);\n");
        for (int i = 0; i < w.length; i++) {
            // The division by the Java total happens here, so the emitted constants are already
            // normalized; this sum is unrelated to the GLSL variable of the same name.
            s.append("  sum += texture2D(sTexture, vBlurCoord[").append(i).append("]) * ")
                    .append((float) (w[i] / sum)).append(";\n");
        }
        return s.append("  gl_FragColor = sum;\n}\n").toString();
    }
}
