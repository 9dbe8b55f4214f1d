/*
 * GL setup is lazy: configure does nothing, and the first addGlSurface runs realize. realize
 * builds the EGL core and an external OES texture, points the camera preview at a SurfaceTexture
 * on it and realizes the renderer with this object as its output. For each frame, onFrameAvailable
 * latches the texture and feeds the renderer its size, texture and transform. It then calls draw
 * once per surface with _Current set, and the renderer calls beginFrame and endFrame, which target
 * _Current. close tears the objects down in reverse.
 */
package com.duanqu.qupai.android.camera.impl;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import com.duanqu.qupai.android.camera.CaptureOutput;
import com.duanqu.qupai.android.camera.mediacodec.opengl.QpEgl11Core;
import com.duanqu.qupai.android.camera.mediacodec.opengl.QpEgl11Surface;
import com.duanqu.qupai.android.camera.mediacodec.opengl.QpOpenglUtils;
import com.duanqu.qupai.gl.Texture;
import com.duanqu.qupai.render.Renderer;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Draws each preview frame through the Renderer into every added GL surface. GL is set up (and
 * the preview moved onto a SurfaceTexture) when the first surface is added.
 */
class GLSurfaceCapture extends CaptureOutput
        implements SurfaceTexture.OnFrameAvailableListener, Renderer.RenderOutput {

    private final int _Width;
    private final int _Height;
    /**
     * A copy of the given rect, so later changes by the caller do not reach the renderer; the
     * whole frame is used when none is given.
     */
    private final Rect _Crop;
    private final ArrayList<QpEgl11Surface> _Surfaces = new ArrayList<QpEgl11Surface>();
    private final float[] _Transform = new float[16];
    private Renderer _Renderer;
    private QpEgl11Core _Core;
    private SurfaceTexture _SurfaceTexture;
    private final Texture _Texture = new Texture();
    /**
     * Set only inside the draw loop of onFrameAvailable; beginFrame and endFrame dereference it,
     * so they work only while draw runs.
     */
    private QpEgl11Surface _Current;
    /**
     * Input size is sent to a renderer once, on its first frame, and cleared when the renderer
     * changes.
     */
    private boolean _SizeSet;

    GLSurfaceCapture(Camera camera, Renderer renderer, int width, int height, Rect focusRect) {
        super(camera);
        _Renderer = renderer;
        _Width = width;
        _Height = height;
        _Crop = focusRect != null ? new Rect(focusRect) : new Rect(0, 0, width, height);
    }

    @Override
    public boolean configure() {
        return true;
    }

    private boolean realize() {
        // Once realized, later calls return at once.
        if (_Core != null) return true;
        _Core = new QpEgl11Core();
        // Camera frames arriving through a SurfaceTexture must be sampled from an external OES
        // texture. The texture is created while the core's constructor has its context current.
        _Texture.target = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        _Texture.id = QpOpenglUtils.createTextureObject(_Texture.target);
        _SurfaceTexture = new SurfaceTexture(_Texture.id);
        _SurfaceTexture.setOnFrameAvailableListener(this);
        try {
            // The preview is stopped and restarted so frames start flowing to the new
            // SurfaceTexture.
            mCamera.stopPreview();
            mCamera.setPreviewTexture(_SurfaceTexture);
            mCamera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "setPreviewTexture failed", e);
            _SurfaceTexture.release();
            GLES20.glDeleteTextures(1, new int[]{_Texture.id}, 0);
            _Core.release();
            _Core = null;
            return false;
        }
        if (_Renderer != null) {
            _Renderer.setRenderOutput(this);
            _Renderer.realize();
        }
        return true;
    }

    @Override
    public void setRenderer(Renderer renderer) {
        // The old renderer is unrealized with the context current, because it owns GL objects.
        if (_Core != null && _Renderer != null) {
            _Core.makeCurrent();
            _Renderer.unrealize();
        }
        _Renderer = renderer;
        _SizeSet = false;
        if (_Core != null && renderer != null) {
            _Core.makeCurrent();
            renderer.setRenderOutput(this);
            renderer.realize();
        }
    }

    @Override
    public void addGlSurface(QpEgl11Surface surface) {
        // When realize fails the surface is not added and nothing is reported.
        if (!realize()) return;
        surface.createEGLSurface(_Core);
        _Surfaces.add(surface);
    }

    @Override
    public void removeSurface(QpEgl11Surface surface) {
        // Only surfaces added here are released, using the same core that created them.
        if (_Surfaces.remove(surface)) surface.releaseEGLSurface(_Core);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        // Frames before realize or after close are ignored.
        if (_Core == null) return;
        _Core.makeCurrent();
        // The frame is latched before the renderer check, so without a renderer frames are
        // consumed and dropped.
        st.updateTexImage();
        st.getTransformMatrix(_Transform);
        if (_Renderer == null) return;
        if (!_SizeSet) {
            _Renderer.setInputSize(_Width, _Height, _Crop);
            _SizeSet = true;
        }
        _Renderer.setInputTexture(_Texture);
        _Renderer.setInputTransform(_Transform);
        // Each surface gets its own full draw of the same frame.
        for (QpEgl11Surface s : _Surfaces) {
            _Current = s;
            _Renderer.draw();
        }
        _Current = null;
    }

    @Override
    public void beginFrame() {
        _Core.makeCurrent(_Current.getEGLSurface());
        _Current.onSurfaceStartRendering();
        // Framebuffer 0 is the window surface just made current; the viewport matches that
        // surface's size.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, _Current.getWidth(), _Current.getHeight());
    }

    @Override
    public void endFrame() {
        // Presents the frame on the surface being drawn.
        _Core.swapBuffers(_Current.getEGLSurface());
        _Current.onSurfaceRendered();
    }

    @Override
    public boolean close() {
        // Never realized, so there is nothing to free.
        if (_Core == null) return true;
        // The context must be current, on the pbuffer, while the renderer and GL objects are
        // freed. The window surfaces are destroyed before the core itself.
        _Core.makeCurrent();
        if (_Renderer != null) _Renderer.unrealize();
        for (QpEgl11Surface s : _Surfaces) s.releaseEGLSurface(_Core);
        _Surfaces.clear();
        _SurfaceTexture.release();
        GLES20.glDeleteTextures(1, new int[]{_Texture.id}, 0);
        _Core.release();
        _Core = null;
        return true;
    }
}
