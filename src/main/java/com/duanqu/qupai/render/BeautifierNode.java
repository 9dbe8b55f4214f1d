/*
 * Draws a skin-smoothing pass as a graph node whose shader samples the first dependency's texture,
 * the second dependency's texture and a palette texture for the current level. realize allocates a
 * seven-slot palette cache and builds the pass, and draw commits the shared geometry and issues
 * it. setBeautifierLevel clamps the level and notifies the data-changed listener; refresh rebinds
 * the palette for the current level, loading it from assets on first use.
 */
package com.duanqu.qupai.render;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.duanqu.qupai.gl.DrawingPass;
import com.duanqu.qupai.gl.GLES20Util;
import com.duanqu.qupai.gl.Pipeline;
import com.duanqu.qupai.gl.Program;
import com.duanqu.qupai.gl.Texture;
import com.duanqu.qupai.gl.URIProgramSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class BeautifierNode extends Node {

    private static final String TAG = "BeautifierNode";
    private AssetManager _Assets;
    private DrawingPass _BeautifierPass;
    /**
     * Valid levels are 1..7, each stored in _BeautifierTextures at level - 1.
     */
    private int _BeautifierLevel = 7;
    /**
     * Passed to the fragment shader as the SKIN_RED and SKIN_BLUE defines.
     */
    private static final float SKINRED =0.49803922f;
    private static final float SKINBLUE =0.54901963f;

    public BeautifierNode(AssetManager assets) {
        super(Kind.IO);
        this._Assets = assets;
    }

    /**
     * Lazily filled palette cache, created in realize and cleared in unrealize;
     * findBeautifierTexture needs it allocated.
     */
    private Texture[] _BeautifierTextures;

    private Texture findBeautifierTexture(int level){

        // do/while(false) serves as a breakable block: a cached slot skips loading. If the asset
        // cannot be opened, the slot stays null, null is returned and the next call tries again.
        do {
            if(_BeautifierTextures[level - 1] != null){
                break;
            }

            // Level 3, for example, reads Qupai/SkinBeautifier/beauty_3.png.
            final String uri = String.format("Qupai/SkinBeautifier/beauty_%d.png", level);

            InputStream in = null;
            try {
                in = _Assets.open(uri);

                Bitmap bmp = BitmapFactory.decodeStream(in);

                Texture tex = new Texture();
                tex.id = GLES20Util.genTexture();
                tex.target = GLES20.GL_TEXTURE_2D;

                GLES20.glBindTexture(tex.target, tex.id);
                GLES20Util.checkGLError();

                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, bmp, GLES20.GL_UNSIGNED_BYTE, 0);
                GLES20Util.checkGLError();

                // Only mip level 0 is uploaded, so the minification filter must be a non-mipmap
                // one or GL treats the texture as incomplete.
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20Util.checkGLError();

                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20Util.checkGLError();

                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20Util.checkGLError();

                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                GLES20Util.checkGLError();
                // Cached only after upload and parameter setup finish, so an exception anywhere
                // above leaves the slot empty.
                _BeautifierTextures[level - 1] = tex;
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                if(in != null){
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } while (false);
        return _BeautifierTextures[level - 1];
    }

    private DrawingPass createDrawingPass() {

        URIProgramSource.Builder usb = new URIProgramSource.Builder();
        // Locale.ROOT keeps a period as the decimal separator in the shader source.
        usb.define("SKIN_RED", String.format(Locale.ROOT, "%f", SKINRED));
        usb.define("SKIN_BLUE", String.format(Locale.ROOT, "%f", SKINBLUE));
        usb.addVertexShader(Uri.parse("assets://Qupai/GLESv2/Shader/Blit.vsh"));
        usb.addFragmentShader(Uri.parse("assets://Qupai/GLESv2/Shader/SkinBeautify.fsh"));

        Program.CreateInfo info ;
        Program program;

        info=usb.get();

        try{
            program =_ShaderCache.add(info);
        }catch(Throwable t){
            // On failure the method logs and returns null instead of throwing, and realize stores
            // that null as the pass.
            Log.e(TAG, "createBeautiferDrawingPass failed");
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

        // Attribute locations double as indices into the pass's vertex accessor and buffer lists;
        // both attributes read the one geometry buffer.
        final int aPosition = pass.findAttrib("aPosition");
        final int aTexCoord0 = pass.findAttrib("aTexCoord0");

        // bind vertex array
        pass.vertexAccessorList[aPosition] = POSITION_ACCESSOR;
        pass.vertexAccessorList[aTexCoord0] = TEX_COORD_ACCESSOR;
        pass.vertexBufferList[aPosition] = _GeometryData.id;
        pass.vertexBufferList[aTexCoord0] = _GeometryData.id;

        // Needs at least two dependencies: index 0 supplies the image to smooth, index 1 the image
        // bound as sGaussianTexture.
        pass.setSamplerData(
                pass.findSampler("sTexture"),
                _RelyNodes.get(0) .getRenderTarget().getTexture(),
                TEXTURE_SAMPLER);

        pass.setSamplerData(
        pass.findSampler("sGaussianTexture"),
                _RelyNodes.get(1) .getRenderTarget().getTexture(),
                TEXTURE_SAMPLER);

        // Palette chosen at build time; refresh replaces it when the level changes.
        Texture tex = findBeautifierTexture(_BeautifierLevel);
        pass.setSamplerData(
                pass.findSampler("sColorPalette"),
                tex,
                TEXTURE_SAMPLER);

        pass.vertexCount    = 4;
        pass.vertexOffset   = 0;

        return pass;
    }

    @Override
    public void draw() {
        // Shares the lock with refresh, so the palette sampler is never swapped during a draw.
        synchronized (this) {

            _GeometryData.commit();
            // render
            _Impl.draw(_BeautifierPass);
        }
    }

    @Override
    public void realize() {

        super.realize();

        _BeautifierTextures = new Texture[7];
        // Must follow the cache allocation above, because building the pass loads the palette.
        _BeautifierPass = createDrawingPass();
    }

    @Override
    public void refresh() {
        synchronized (this) {
            Texture tex = findBeautifierTexture(_BeautifierLevel);
            int idx = _BeautifierPass.findSampler("sColorPalette");

            _BeautifierPass.setSamplerData(idx, tex, TEXTURE_SAMPLER);
        }
    }

    public void setBeautifierLevel(int level){
        // Change is judged before clamping: with 7 set, a call with 9 still counts as a change and
        // notifies, though the stored value stays 7.
        boolean change = _BeautifierLevel != level;

        if(level > 7) level = 7;
        if(level < 1) level = 1;

        _BeautifierLevel = level;
        if(change && _DataChangedListener != null) {
            _DataChangedListener.onDataChanged(this);
        }
    }

    @Override
    public void unrealize() {

        super.unrealize();
        _BeautifierPass = null;

        _BeautifierTextures = null;
    }

}
