/*
 * Connects an Android SurfaceHolder to native code. It is registered as the holder's callback, and
 * each surface event is passed to a native method: the surface is handed over on creation, cleared
 * on destruction, and size changes and redraw requests are forwarded. Every callback first calls
 * initCheck, so while Ptr_ is zero, events are dropped.
 */
package com.duanqu.qupai.graphics.android;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.duanqu.qupai.jni.ANativeObject;

public final class SurfaceGlue extends ANativeObject implements SurfaceHolder.Callback2 {

    public SurfaceGlue() {
        _initialize();
    }

    public static void setBuffersGeometry(Surface surface, int format, int width, int height) {
        _setBuffersGeometry(surface, format, width, height);
    }

    public void dispose() {
        // Clears the surface first, as surfaceDestroyed would, so _dispose is reached with no
        // surface attached.
        _setSurface(null);
        _dispose();
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (!initCheck()) return;
        _notifySizeChange(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!initCheck()) return;
        _setSurface(holder.getSurface());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (!initCheck()) return;
        _setSurface(null);
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
        if (!initCheck()) return;
        _notifyDrawRequest();
    }

    private static native void _setBuffersGeometry(Surface surface, int format, int width, int height);

    private native void _dispose();
    private native void _initialize();
    private native void _setSurface(Surface surface);

    private native void _notifySizeChange(int width, int height);

    private native void _notifyDrawRequest();



}
