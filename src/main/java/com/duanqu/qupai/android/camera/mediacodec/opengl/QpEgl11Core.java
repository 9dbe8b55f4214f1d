/*
 * Sets up EGL in order: display, initialise, one config with 8-bit RGB for window and pbuffer use
 * under ES2, an ES2 context, and a 1x1 pbuffer. Window surfaces use that same config, so the one
 * context can be current on any of them. With no window current, the pbuffer keeps the context
 * usable for creating and deleting GL objects. release unbinds everything and destroys the pbuffer
 * and context, so window surfaces should be released first, as GLSurfaceCapture.close does.
 */
package com.duanqu.qupai.android.camera.mediacodec.opengl;

import android.opengl.EGL14;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * One GLES2 context (current on a 1x1 pbuffer when no window is) and the window surfaces made
 * with it.
 */
public class QpEgl11Core {

    private final EGL10 _EGL = (EGL10) EGLContext.getEGL();
    private final EGLDisplay _Display;
    private final EGLConfig _Config;
    private final EGLContext _Context;
    private final EGLSurface _Pbuffer;

    public QpEgl11Core() {
        _Display = _EGL.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        _EGL.eglInitialize(_Display, new int[2]);
        EGLConfig[] configs = new EGLConfig[1];
        _EGL.eglChooseConfig(_Display, new int[]{
                EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT | EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE}, configs, 1, new int[1]);
        _Config = configs[0];
        _Context = _EGL.eglCreateContext(_Display, _Config, EGL10.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
        _Pbuffer = _EGL.eglCreatePbufferSurface(_Display, _Config,
                new int[]{EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE});
        // The constructor leaves the context current on the calling thread, so GL calls right
        // after it work.
        makeCurrent(_Pbuffer);
    }

    public EGLSurface createWindowSurface(Object surfaceOrHolder) {
        return _EGL.eglCreateWindowSurface(_Display, _Config, surfaceOrHolder, new int[]{EGL10.EGL_NONE});
    }

    public void releaseSurface(EGLSurface surface) {
        // Moves to the pbuffer first so the surface being destroyed is not the current one.
        makeCurrent(_Pbuffer);
        _EGL.eglDestroySurface(_Display, surface);
    }

    public boolean makeCurrent(EGLSurface surface) {
        return _EGL.eglMakeCurrent(_Display, surface, surface, _Context);
    }

    /**
     * Also used to return to the pbuffer; it drops the success result.
     */
    public void makeCurrent() {
        makeCurrent(_Pbuffer);
    }

    public boolean swapBuffers(EGLSurface surface) {
        return _EGL.eglSwapBuffers(_Display, surface);
    }

    public void release() {
        // The context is unbound before the pbuffer and context are destroyed.
        _EGL.eglMakeCurrent(_Display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        _EGL.eglDestroySurface(_Display, _Pbuffer);
        _EGL.eglDestroyContext(_Display, _Context);
    }
}
