/*
 * Creates an OpenGL ES 2 context through the EGL10 API and binds it to the constructing thread,
 * first with no surface or a 1x1 pbuffer. The constructor initializes the default display, picks a
 * config with 8-bit RGB for pbuffer and window use, verifies those sizes, creates the context and
 * makes it current. setEGLSurface then replaces the surface with a window surface, and swapBuffers
 * presents whatever surface is held. release unbinds the context from the thread without
 * destroying anything.
 */
package com.duanqu.qupai.egl;

import android.opengl.EGL14;
import android.util.Log;
import android.view.Surface;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class Session {
    private static final String TAG = "Session";

    private final EGLConfig _Config;
    private final EGLContext _Context;
    private final int _VersionMajor;
    private final int _VersionMinor;

    private EGL10 _EGL = (EGL10)EGLContext.getEGL();
    private EGLDisplay _Display;
    private EGLSurface _Surface;

    /**
     * On failure this only logs, so the previous binding stays in effect and the caller gets no
     * error.
     */
    private void makeCurrent() {
        if(
                !_EGL.eglMakeCurrent(
                _Display, _Surface, _Surface, _Context
        )) {
            int err = _EGL.eglGetError();

            Log.w(TAG, "makeCurrent failed, keep prior, error " + err);

        }
    }

    public Session() throws EGLException{
        final int[] version = new int[2];

        _Display = _EGL.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        _EGL.eglInitialize(_Display, version);

        _VersionMajor = version[0];
        _VersionMinor = version[1];

        final int[] num_config = new int[1];

        // Called with a null array and size 0, this only counts the available configs, which sizes
        // the configs array below.
        if(!_EGL.eglGetConfigs(_Display, null, 0, num_config)) {
            int err = _EGL.eglGetError();

            throw new EGLException("eglGetConfigs", err);
        }

        final EGLConfig[] configs = new EGLConfig[num_config[0]];

        final int[] configSpec = new int[] {
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT | EGL10.EGL_WINDOW_BIT,
                EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_CONFORMANT, EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE
        };

        // Asks for at most one match; num_config is reused and now holds the number matched, 0 or
        // 1.
        if(! _EGL.eglChooseConfig(_Display, configSpec, configs, 1, num_config)) {
            final int err = _EGL.eglGetError();
            throw new EGLException("failed to choose config", err);
        }

        // The call can succeed yet match nothing, so EGL_SUCCESS is passed as the code because no
        // EGL error was raised.
        if(0 == num_config[0]) {
            throw new EGLException("unable to find any suitable EGLConfig", EGL10.EGL_SUCCESS);
        }

        // With a request size of 1 this is index 0, the single chosen config.
        _Config = configs[num_config[0] - 1];

        // Channel sizes in a config request are minimums, so a deeper config could be chosen;
        // these calls throw unless each is exactly 8.
        verifyConfigAttrib(EGL10.EGL_RED_SIZE, 8);
        verifyConfigAttrib(EGL10.EGL_GREEN_SIZE, 8);
        verifyConfigAttrib(EGL10.EGL_BLUE_SIZE, 8);

        final int[] contextSpec = new int[] {
                EGL14.EGL_CONTEXT_CLIENT_VERSION,
                2,
                EGL10.EGL_NONE
        };

        _Context = _EGL.eglCreateContext(_Display, _Config, EGL10.EGL_NO_CONTEXT, contextSpec);

        if(EGL10.EGL_NO_CONTEXT == _Context) {
            final int err = _EGL.eglGetError();

            throw new EGLException("failed to create context", err);
        }

        do {
            if (_EGL.eglMakeCurrent(_Display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, _Context)) {
                _Surface = EGL10.EGL_NO_SURFACE;
                break;
            }

            final int err = _EGL.eglGetError();

            Log.w(TAG, "not support eglMakeCurent without surface, warning " + err);

            // if not support EGL_NO_SURFACE then make a suitable pbuffer surface.
            final int size_width  = 1;
            // Fallback used when the surfaceless bind is refused: a 1x1 pbuffer gives the context
            // something to be current on.
            final int size_height = 1;

            final int[] pbufferAttribs = {
                    EGL10.EGL_WIDTH, size_width,
                    EGL10.EGL_HEIGHT, size_height,
                    EGL10.EGL_NONE
            };

            final EGLSurface pbufferSurface = _EGL.eglCreatePbufferSurface(_Display, _Config, pbufferAttribs);

            if(EGL10.EGL_NO_SURFACE == pbufferSurface) {
                final int err2 = _EGL.eglGetError();

                // The context is destroyed before throwing because no Session will exist to own
                // it.
                _EGL.eglDestroyContext(_Display, _Context);
                throw new EGLException("failed to create pbuffer surface", err2);
            }

            if(! _EGL.eglMakeCurrent(_Display, pbufferSurface, pbufferSurface, _Context)) {
                final int err2 = _EGL.eglGetError();

                _EGL.eglDestroyContext(_Display, _Context);
                _EGL.eglDestroySurface(_Display, pbufferSurface);
                throw new EGLException("failed to make current", err2);
            }
            _Surface = pbufferSurface;
        } while(false);
    }

    /**
     * Queries one attribute of the chosen config and throws if the query fails or the value
     * differs. For example, a red size of 10 against an expected 8 gives "attrib value mismatch"
     * naming the raw constant.
     */
    private void verifyConfigAttrib(int name, int value_expect) throws EGLException {

        int[] value_actual = new int[1];

        if(! _EGL.eglGetConfigAttrib(_Display, _Config, name, value_actual)) {

            throw new EGLException("unable to get attrib value: " + name,
                    _EGL.eglGetError());
        }

        if(value_actual[0] != value_expect) {

            throw new EGLException("attrib value mismatch: " + name
                    + ": " + value_actual[0] + " vs " + value_expect, _EGL.eglGetError());
        }

    }

    /**
     * The context and _Surface are left alive, and _Surface still refers to the old surface.
     */
    public void release() {
        _EGL.eglMakeCurrent(_Display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
    }

    /**
     * Creates a window surface with no extra attributes and makes it current. It then destroys the
     * surface it replaced unless that was EGL_NO_SURFACE. A failed creation throws and leaves
     * _Surface unchanged.
     */
    public void setEGLSurface(Surface surface) {
        if(EGL10.EGL_NO_DISPLAY == _Display) {
            return;
        }

        final int[] surfaceSpec = new int[] {
                EGL10.EGL_NONE
        };

        EGLSurface newSurface = _EGL.eglCreateWindowSurface(_Display, _Config, surface, surfaceSpec);

        if(null == newSurface || EGL10.EGL_NO_SURFACE == newSurface) {
            throw new RuntimeException("surface was null");
        } else {
            final EGLSurface oldSurface = _Surface;
            _Surface = newSurface;
            // makeCurrent only logs failures, so the old surface below is destroyed whether or not
            // the bind succeeded.
            makeCurrent();
            if(null != oldSurface && EGL10.EGL_NO_SURFACE != oldSurface) {
                _EGL.eglDestroySurface(_Display, oldSurface);
            }
        }
    }

    /**
     * Does nothing while no surface is held, such as after a surfaceless constructor and before
     * setEGLSurface; a failed swap is logged, not thrown.
     */
    public void swapBuffers() {
        if(EGL10.EGL_NO_DISPLAY == _Display
                || EGL10.EGL_NO_SURFACE == _Surface) {
            return;
        }

        if(!_EGL.eglSwapBuffers(_Display, _Surface)) {
            int err = _EGL.eglGetError();
            Log.e(TAG, "swapBuffers error " + err);
        }
    }

}
