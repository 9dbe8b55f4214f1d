/*
 * Applies skin smoothing to a camera or 2D texture with raw GLES20 calls. When smoothing is on,
 * draw renders the cropped input into _CameraTexture, blurs it twice with a Gaussian program into
 * _GaussTexture1 and then _GaussTexture2, and mixes the sharp image, the blurred image and a level
 * palette into the render output; when off, it draws the input straight to the output. The
 * strength value maps through BeautySkinTool to a palette level and a blur radius, whose textures
 * and programs are built lazily and cached. realize must run with a current GL context before
 * draw, and setInputSize rebuilds the three intermediate targets when the crop size changes.
 */
package com.duanqu.qupai.render;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.duanqu.qupai.gl.BeautySkinning;
import com.duanqu.qupai.gl.GlFilter;
import com.duanqu.qupai.gl.GlFrameBuffer;
import com.duanqu.qupai.gl.GlProgram;
import com.duanqu.qupai.gl.GlTexture;
import com.duanqu.qupai.gl.Texture;

import java.io.IOException;
import java.io.InputStream;

/**
 *
 *  美肤处理类
 *  美肤效果 线程不安全，有潜在的时序问题，需注意
 */

public class BeautyRenderer implements com.duanqu.qupai.render.Renderer {

    private static final String TAG = "BeautyRenderer";
    /**
     * Sigma handed to the blur shader generators for every radius.
     */
    private final float _Sigma = 2.0f;
    private AssetManager _AssetManager;// 读美肤处理使用的图片资源，与滤镜无关

    private Texture _InputTexture;// 输入的纹理，可以是OES,也可以是2D纹理，要能够根据参数处理相应的图像

    /**
     * Size of the full input frame, used to build the vertex array for the first pass; the crop
     * below sets the size of every intermediate target.
     */
    private int _PreviewWidth = 640;
    private int _PreviewHeight = 360;

    private Rect _Crop = new Rect(0, 0, 640, 360);
    private int _InputTextureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;//默认为OES纹理

    com.duanqu.qupai.render.Renderer.RenderOutput _RenderOutput;

    private GlTexture _CameraTexture;// 中间纹理, 用于美肤处理
    private GlFrameBuffer _CameraFrameBuffer;

    private GlTexture _GaussTexture1;// 处理高斯模糊中间纹理
    private GlFrameBuffer _GaussFrameBuffer1;

    private GlTexture _GaussTexture2;// 处理高斯模糊中间纹理
    private GlFrameBuffer _GaussFrameBuffer2;


    private float[] _TextureTransform;

    private volatile boolean _BeautyOn = false;// 美肤效果取决于两点:美肤开关和美肤强度, 默认美肤效果关

    /**
     * Default 80 maps to palette level 80/16+1 = 6 and blur index 5, radius 3.
     */
    private volatile int _Progress = 80;// 美肤效果强度,默认80

    private GlProgram _SmoothProgram;// 磨皮着色器

    /**
     * One program per blur radius 1..4, indexed by radius - 1.
     */
    private GlProgram[] _GaussProgramList = new GlProgram[4];
    private GlProgram _GaussProgram;// 当前半径的高斯模糊着色器

    /**
     * One palette texture per level 1..7, indexed by level - 1.
     */
    private GlTexture[] _SmoothList = new GlTexture[7];
    private GlTexture _SmoothTexture;// 当前档位的磨皮纹理
    private GlProgram _CameraProgram;

    /**
     * Binds the target framebuffer, clears it to transparent black and sets the viewport to the
     * target's size.
     */
    private void beginFrame(int _frame_buffer, int width, int height) {

	    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, _frame_buffer);
	    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glViewport(0, 0, width, height);
	}

    public BeautyRenderer(AssetManager am) {
        this._AssetManager = am;
    }


    private GlProgram findGaussProgram(int level) {

        // level must lie in 1..4, the range BeautySkinTool.getBeautyRadius returns.
        if(_GaussProgramList[level - 1] == null) {

            _GaussProgramList[level - 1] = new GlProgram(
                    GlFilter.getVertexShaderForOptimizedBlurOfRadius(level,_Sigma),
                    GlFilter.getFragmentShaderForOptimizedBlurOfRadius(level,_Sigma));

        }

        return _GaussProgramList[level - 1];
    }

    private void releaseGaussProgram(){
        for (int i=0;i<4;i++){
            if (_GaussProgramList[i]!=null){
                _GaussProgramList[i].release();
                _GaussProgramList[i] = null;
            }
        }
    }

    private GlTexture findSmoothTexture(int level) {

        // If the asset cannot be opened or read, the slot stays null and null is returned, so the
        // next call retries.
        if(_SmoothList[level - 1] == null) {

            final String uri = String.format("Qupai/SkinBeautifier/beauty_%d.png", level);

            InputStream is = null;
            try {
                is = _AssetManager.open(uri);

                Bitmap bmp = BitmapFactory.decodeStream(is);

                _SmoothList[level - 1] = new GlTexture(bmp);

                is.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return _SmoothList[level - 1];
    }

    private void releaseSmoothTexture(){
        for (int i=0;i<7;i++){
            if (_SmoothList[i]!=null){
                _SmoothList[i].release();
                _SmoothList[i] = null;
            }
        }
    }

    /**
     * Looked up on every frame, so a new _Progress takes effect on the next draw; the caches make
     * repeat lookups cheap.
     */
    private void updateTextureByProgress(int progress){
        int beautyLevel = BeautySkinTool.getBeautyLevel(progress);
        _SmoothTexture = findSmoothTexture(beautyLevel);

        int beautyRadius = BeautySkinTool.getBeautyRadius(progress);
        _GaussProgram = findGaussProgram(beautyRadius);
    }

    @Override
    public void draw() {

        if (_BeautyOn){
            // 更新美肤参数
            updateTextureByProgress(_Progress);


            // Pass 1 draws the input, with its transform and the crop's scale and translation,
            // into _CameraTexture at crop size.
            beginFrame(_CameraFrameBuffer.getID(), _Crop.width(), _Crop.height());
            BeautySkinning.drawFirstCameraTexture(_CameraProgram,
                    _InputTextureTarget, _InputTexture.id,
                    GlProgram.getVertexArray(_PreviewWidth,_PreviewHeight),
                    GlProgram.mTextureCoord,_TextureTransform,
                    GlProgram.getScaleTranslation(_Crop));

            // Pass 2 blurs _CameraTexture into _GaussTexture1; the step sizes are √2 divided by
            // the crop size, about 0.0022 for a 640-pixel width.
            BeautySkinning.drawSecondGaussTexture(_GaussProgram,
                    _GaussFrameBuffer1.getID(), _CameraTexture.getID(),
                    GlProgram.mVertexLocation,GlProgram.mTextureCoord,
                    new Double(Math.sqrt(2.0)).floatValue()/_Crop.width(),
                    new Double(Math.sqrt(2.0)).floatValue()/_Crop.height(),
                    _Crop.width(),_Crop.height());

            // Pass 3 blurs the first blur result again with the same program and steps, writing
            // _GaussTexture2.
            BeautySkinning.drawSecondGaussTexture(_GaussProgram,
                    _GaussFrameBuffer2.getID(),_GaussTexture1.getID(),
                    GlProgram.mVertexLocation,GlProgram.mTextureCoord,
                    new Double(Math.sqrt(2.0)).floatValue()/_Crop.width(),
                    new Double(Math.sqrt(2.0)).floatValue()/_Crop.height(),
                    _Crop.width(),_Crop.height());

            // Final pass: RenderOutput binds the output target, and the shader combines the sharp
            // image, the double-blurred image and the palette.
            _RenderOutput.beginFrame();
            BeautySkinning.drawThirdSmoothLevelTexture(_SmoothProgram,
                    _CameraTexture.getID(),_GaussTexture2.getID(),
                    _SmoothTexture.getID(),
                    GlProgram.mVertexLocation,GlProgram.mTextureCoord);
            _RenderOutput.endFrame();
        } else {
            // Drops the current selections; the next frame with smoothing on looks them up again.
            _SmoothTexture = null;
            _GaussProgram =null;

            _RenderOutput.beginFrame();
            BeautySkinning.drawFirstCameraTexture(_CameraProgram,
                    _InputTextureTarget, _InputTexture.id,
                    GlProgram.getVertexArray(_PreviewWidth,_PreviewHeight),
                    GlProgram.mTextureCoord,_TextureTransform,
                    GlProgram.getScaleTranslation(_Crop));
            _RenderOutput.endFrame();
        }
    }

    @Override
    public void realize() {
        // Intermediate targets take the crop's size, 640x360 until setInputSize changes it.
        _CameraTexture = new GlTexture(GLES20.GL_TEXTURE_2D,_Crop.width(),_Crop.height());
        _CameraFrameBuffer = new GlFrameBuffer(_CameraTexture.getID());
        _GaussTexture1 = new GlTexture(GLES20.GL_TEXTURE_2D,_Crop.width(),_Crop.height());
        _GaussFrameBuffer1 = new GlFrameBuffer(_GaussTexture1.getID());
        _GaussTexture2 = new GlTexture(GLES20.GL_TEXTURE_2D,_Crop.width(),_Crop.height());
        _GaussFrameBuffer2 = new GlFrameBuffer(_GaussTexture2.getID());

        // The camera program's fragment shader depends on _InputTextureTarget, so
        // setInputTextureTarget has to be called before realize.
        _CameraProgram = new GlProgram(GlFilter.getStandardVertShader(),
                GlFilter.getStandardFragShader(_InputTextureTarget));
        _SmoothProgram = new GlProgram(GlFilter.getBeautySkinningVertShader(),
                GlFilter.getBeautySkinningFragShader());

        _SmoothTexture = null;
        _GaussProgram = null;

        // Cached palettes and blur programs are released so they are recreated lazily in the
        // current context.
        releaseSmoothTexture();
        releaseGaussProgram();
    }

    //磨皮操作总开关
    public void setBeautyOn(boolean is_on){
        synchronized (this) {
            this._BeautyOn = is_on;
        }
    }

    @Override
    public void setInputSize(int width, int height, Rect crop) {

        _PreviewWidth = width;
        _PreviewHeight = height;
        // Rebuilds only when the crop size differs: going from 640x360 to 1280x720 replaces all
        // three texture and framebuffer pairs, while a crop that only moves leaves the earlier
        // Rect in _Crop.
        if (_Crop==null ||
                _Crop.width() != crop.width() || _Crop.height() != crop.height()) {
            this._Crop = crop;

            if (_CameraTexture != null) _CameraTexture.release();
            _CameraTexture = new GlTexture(GLES20.GL_TEXTURE_2D,_Crop.width(),_Crop.height());
            if (_CameraFrameBuffer != null) _CameraFrameBuffer.release();
            _CameraFrameBuffer = new GlFrameBuffer(_CameraTexture.getID());

            if (_GaussTexture1 != null) _GaussTexture1.release();
            _GaussTexture1 = new GlTexture(GLES20.GL_TEXTURE_2D,_Crop.width(),_Crop.height());
            if (_GaussFrameBuffer1 != null) _GaussFrameBuffer1.release();
            _GaussFrameBuffer1 = new GlFrameBuffer(_GaussTexture1.getID());

            if (_GaussTexture2 != null) _GaussTexture2.release();
            _GaussTexture2 = new GlTexture(GLES20.GL_TEXTURE_2D,_Crop.width(),_Crop.height());
            if (_GaussFrameBuffer2 != null) _GaussFrameBuffer2.release();
            _GaussFrameBuffer2 = new GlFrameBuffer(_GaussTexture2.getID());
        }
    }

    @Override
    public void setInputTexture(Texture texture) {
        this._InputTexture = texture;
    }

    public void setInputTextureTarget(int target) {
        this._InputTextureTarget = target;
    }

    @Override
    public void setInputTransform(float[] transform) {
        this._TextureTransform = transform;
    }

    @Override
    public void setRenderOutput(com.duanqu.qupai.render.Renderer.RenderOutput output) {
        _RenderOutput = output;
    }

    @Override
    public void unrealize() {
        // Only the palette textures and blur programs are released here; the other fields just
        // drop their references.
        _CameraTexture = null;
        releaseSmoothTexture();//释放所有磨皮档位的纹理
        _GaussTexture1 = null;
        _GaussFrameBuffer1 = null;
        _GaussTexture2 = null;
        _GaussFrameBuffer2 = null;

        _CameraProgram = null;
        releaseGaussProgram();
        _SmoothProgram = null;

        _SmoothTexture = null;
        _GaussProgram = null;
    }

    /**
     * Takes the same lock as setBeautyOn; the volatile field makes the new value visible to draw,
     * which reads it without the lock.
     */
    public void updateProgress(int progress) {
        synchronized (this) {
            this._Progress = progress;
        }
    }
}
