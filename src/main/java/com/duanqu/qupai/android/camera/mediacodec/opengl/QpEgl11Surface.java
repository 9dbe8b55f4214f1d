/*
 * Wraps one render target, either a bare Surface or the Surface taken from a SurfaceHolder,
 * together with its size, a crop rectangle, a bit set of rendering flags and an optional Callback.
 * The EGL window surface is built from the target by createEGLSurface and freed by
 * releaseEGLSurface, both through a QpEgl11Core. Between those calls, getEGLSurface returns the
 * live handle.
 */
package com.duanqu.qupai.android.camera.mediacodec.opengl;

import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLSurface;

public class QpEgl11Surface {

    /**
     * The flags are distinct bits, so several can be set at once. For example, starting from
     * FLAG_ONRENDERING (2), addFlag(FLAG_TIMESTAMP) gives 3, and a following
     * removeFlag(FLAG_ONRENDERING) leaves 1.
     */
    public static final int FLAG_TIMESTAMP = 1 << 0;
    public static final int FLAG_ONRENDERING = 1 << 1;
    public static final int FLAG_STARTRENDERING = 1 << 2;
    public static final int FLAG_STOPRENDERING = 1 << 3;

    private static final String TAG = QpOpenglUtils.TAG;
    /**
     * Volatile so a read on another thread sees the latest value. It starts with only
     * FLAG_ONRENDERING set.
     */
    private volatile int mFlag = FLAG_ONRENDERING;
    private Surface mSurface;
    private Callback mCallback;
    /**
     * EGL_NO_SURFACE means no window surface exists yet, or it has been released.
     */
    private EGLSurface mEGLSurface;
    /**
     * This single Rect is kept for the object's life. setCropRect copies values into it, while
     * getCropRect hands out the same instance, so a caller's edits to it change the crop here.
     */
    private Rect mRect;
    private SurfaceHolder mHolder;
    private int mHeight = 0;
    private int mWidth = 0;

    public QpEgl11Surface(Surface surface, int width, int height) {
        mSurface = null;
        mCallback = null;
        mEGLSurface = EGL11.EGL_NO_SURFACE;
        mRect = new Rect();
        mHolder = null;
        mSurface = surface;
        mWidth = width;
        mHeight = height;
    }


    public QpEgl11Surface(SurfaceHolder holder, int width, int height) {
        mSurface = null;
        mCallback = null;
        mEGLSurface = EGL11.EGL_NO_SURFACE;
        mRect = new Rect();
        mHolder = null;
        mHolder = holder;
        // The Surface is read from the holder once, at construction.
        mSurface = holder.getSurface();
        mWidth = width;
        mHeight = height;
    }

    public SurfaceHolder getSurfaceHolder() {
        return mHolder;
    }

    public Surface getSurface() {
        return mSurface;
    }

    public Rect getCropRect() {
        return mRect;
    }

    public void setCropRect(Rect rect) {
        mRect.set(rect);
    }

    public int getWidth() {
        return mWidth;
    }


    public int getHeight() {
        return mHeight;
    }

    public EGLSurface getEGLSurface() {
        return mEGLSurface;
    }


    public void addFlag(int flag) {
        mFlag |= flag;
    }


    public void removeFlag(int flag) {
        mFlag &= ~flag;
    }


    public int getFlag() {
        return mFlag;
    }


    public void setCallback(Callback callback) {
        mCallback = callback;
    }


    public void onSurfaceStartRendering() {
        // The callback is optional, so with none set this and onSurfaceRendered do nothing.
        if (mCallback != null) {
            mCallback.onSurfaceStartRendering();
        }
    }


    public void onSurfaceRendered() {
        if (mCallback != null) {
            mCallback.onSurfaceRendered();
            return;
        } else {
            return;
        }
    }


    public void createEGLSurface(QpEgl11Core core) {
        // When a holder was given, it takes precedence over the stored Surface.
        if (mHolder != null)
            mEGLSurface = core.createWindowSurface(mHolder);
        else
            mEGLSurface = core.createWindowSurface(mSurface);
    }

    public void releaseEGLSurface(QpEgl11Core core) {
        // The guard and the reset make a second release a no-op, and allow createEGLSurface to be
        // called again afterwards.
        if (mEGLSurface != EGL11.EGL_NO_SURFACE) {
            core.releaseSurface(mEGLSurface);
            mEGLSurface = EGL11.EGL_NO_SURFACE;
        }
    }

    public static interface Callback {

        public abstract void onSurfaceStartRendering();

        public abstract void onSurfaceRendered();
    }
}
