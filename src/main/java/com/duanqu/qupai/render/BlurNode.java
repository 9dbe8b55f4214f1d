/*
 * Blurs its first dependency's texture with a one-dimensional Gaussian along the direction (x, y).
 * realize builds five passes for kernel radii 1, 2, 3, 4 and 7, baking weights and sample offsets
 * into shader defines, and draw issues the pass picked by _BlurRadius. Offsets are scaled by the
 * output size when the passes are built, so they reflect the size in effect at realize.
 */
package com.duanqu.qupai.render;

import android.net.Uri;
import android.util.Log;

import java.util.Locale;

import com.duanqu.qupai.gl.DrawingPass;
import com.duanqu.qupai.gl.Pipeline;
import com.duanqu.qupai.gl.Program;
import com.duanqu.qupai.gl.URIProgramSource;

public final class BlurNode extends Node {

    private static final float SIGMA = 2.0f;

    private static final String TAG = "BlurNode";

    private final int x;
    private final int y;

    public BlurNode(int x, int y) {
        super(Kind.IO);

        this.x = x;
        this.y = y;
    }
    /**
     * Normal density with mean 0, evaluated at distance index.
     */
    private static double gaussian(double sigma, double index) {

        return 1 / (sigma * Math.sqrt(2 * Math.PI))
                * Math.exp(-index * index / (2 * sigma * sigma));
    }

    /**
     * Returns the center weight followed by one side's weights, normalized so the center plus
     * twice each side sums to 1. With sigma 2 and radius 1, the raw values 0.1995 and 0.1760 sum
     * to 0.5515 and become 0.3617 and 0.3192.
     */
    private static float[] getGaussian(float sigma, int kernel_radius) {

        float[] weights = new float[kernel_radius + 1];

        for(int i = 0; i < weights.length; ++i) {
            weights[i] = (float) gaussian(sigma, i);
        }

        float normalize = weights[0];

        for(int i = 1; i < weights.length; ++i) {
            normalize += weights[i] * 2;
        }

        for(int i = 0; i < weights.length; ++i) {
            weights[i] /= normalize;
        }

        return weights;
    }

    /**
     * Merges each pair of adjacent taps into one sample placed at their weight-proportional
     * position, as linear filtering allows. For radius 1 above, the center is halved to 0.1808,
     * the pair weighs 0.5000 and the offset is 0.3192/0.5000 = 0.638, giving samples at ±0.638
     * texels, each weighted 0.5.
     */
    private static void optimizeSymmetricGaussian(float[] g, float[] offset) {

        // odd length: the center tap stays alone
        // even length: the center weight is halved and paired with its neighbour
        final int begin;

        if(g.length % 2 == 0) {
            begin = 0;
            g[0] /= 2;
        }else{
            begin = 1;
            offset[0] = 0;
        }

        for(int i = begin; i < g.length; i += 2) {

            // merge two adjacent taps into one linearly interpolated sample
            final float gg = g[i] + g[i + 1];

            final float o1 = g[i + 1] / gg ;

            g[i] = g[i + 1] = gg;
            offset[i] = i + o1 ;
            offset[i + 1] = - offset[i]; // mirrored sample on the other side
        }
    }

    private DrawingPass createDrawingPass(int KERNEL_SIZE_OF_WIDTH) {
        final float[] g = getGaussian(SIGMA, KERNEL_SIZE_OF_WIDTH);
        final float[] offset = new float[g.length];

        URIProgramSource.Builder usb = new URIProgramSource.Builder();

        optimizeSymmetricGaussian(g, offset);
        for(int i = 0; i < g.length; ++i){
            usb.define("CONVOLVE_1D_CO" + i, String.format(Locale.US, "%f", g[i]));
            // Turns texel offsets into texture-coordinate offsets: 0.638 with a 640-pixel output
            // and direction (1, 0) gives about 0.000997,0.0. Float-to-string concatenation always
            // uses a period.
            String o = offset[i]/_OutWidth*x + "," + offset[i]/_OutHeight*y;
            usb.define("CONVOLVE_1D_OFF" + i, o);
        }
        // One varying per sample, equal to the tap count.
        usb.define("CONVOLVE_1D_VARYING_COUNT", String.format("%d", g.length));

        usb.define("VERT_TRANSFORM", "1");
        usb.addVertexShader(Uri.parse("assets://Qupai/GLESv2/Shader/Convolve1D.vsh"));
        usb.addVertexShader(Uri.parse("assets://Qupai/GLESv2/Shader/Convolve1DMain.vsh"));
        usb.addFragmentShader(Uri.parse("assets://Qupai/GLESv2/Shader/Convolve1D.fsh"));
        usb.addFragmentShader(Uri.parse("assets://Qupai/GLESv2/Shader/Convolve1DMain.fsh"));

        Program.CreateInfo info ;
        Program program;

        info=usb.get();

        try{
            program =_ShaderCache.add(info);
        }catch(Throwable t){
            Log.e(TAG, "GlProgram create failed");
            return null;
        }

        Pipeline pipeline = new Pipeline.Builder()
                .setProgram(program)
                .get()
                ;

        DrawingPass pass = new DrawingPass.Builder()
                .setPipeline(pipeline)
                .get()
                ;

        final int aPosition = pass.findAttrib("aPosition");
        final int aTexCoord0 = pass.findAttrib("aTexCoord0");

        // bind vertex array
        pass.vertexAccessorList[aPosition] = POSITION_ACCESSOR;
        pass.vertexAccessorList[aTexCoord0] = TEX_COORD_ACCESSOR;
        pass.vertexBufferList[aPosition] = _GeometryData.id;
        pass.vertexBufferList[aTexCoord0] = _GeometryData.id;

        pass.setSamplerData(
                pass.findSampler("sTexture"),
                _RelyNodes.get(0) .getRenderTarget().getTexture(),
                TEXTURE_SAMPLER);

        pass.vertexCount    = 4;
        pass.vertexOffset   = 0;

        return pass;
    }

    private DrawingPass[] _BlurPass;
    /**
     * Default 4 selects the radius-4 pass.
     */
    private int _BlurRadius = 4;

    @Override
    public void draw() {

        _GeometryData.commit();

        // Radii 1..4 map to passes 0..3 and any larger value to the radius-7 pass; _BlurRadius
        // must be at least 1.
        _Impl.draw(_BlurPass[_BlurRadius <= 4 ? _BlurRadius - 1 : 4]);
    }

    /**
     * Nothing to rebind: all parameters are fixed when the passes are built.
     */
    @Override
    public void refresh() {
    }

    @Override
    public void realize() {

        super.realize();

        // Order matters: draw's index arithmetic expects radii 1..4 at positions 0..3 and radius 7
        // last.
        _BlurPass = new DrawingPass[]{
                createDrawingPass(1),
                createDrawingPass(2),
                createDrawingPass(3),
                createDrawingPass(4),
                createDrawingPass(7),
        };
    }

    @Override
    public void unrealize() {

        super.unrealize();

        _BlurPass = null;
    }

    public void setBlurRadius(int radius){
        synchronized(this){
            _BlurRadius =radius;
        }
    }
}
