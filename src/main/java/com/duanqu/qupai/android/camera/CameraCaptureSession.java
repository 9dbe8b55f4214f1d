/*
 * Base of a camera preview session: construction takes the device's Camera and starts a dedicated
 * HandlerThread. Subclasses do the configuring, GL surface handling, rendering, focusing and
 * capture requests, while the state and focus callbacks are only stored here for them to call. A
 * caller ends a session with close and then quit, since quit waits for the work already queued on
 * the thread.
 */
package com.duanqu.qupai.android.camera;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.HandlerThread;

import com.duanqu.qupai.android.camera.mediacodec.opengl.QpEgl11Surface;
import com.duanqu.qupai.render.Renderer;
import com.duanqu.qupai.utils.ThreadUtil;

/**
 * A configured preview of one camera device; camera calls run on its own camera thread.
 */
public abstract class CameraCaptureSession {

    public interface StateCallback {
        void onConfigured(CameraCaptureSession session);

        void onConfigureFailed(CameraCaptureSession session);
    }

    protected final Camera _Camera;
    protected final HandlerThread mCameraThread = new HandlerThread("CameraThread");
    protected StateCallback _StateCallback;
    protected AutoFocusCallback _AutoFocusCallback;

    protected CameraCaptureSession(CameraDevice device) {
        _Camera = device._Camera;
        // Started in the constructor, so every session keeps a live thread until quit is called on
        // it.
        mCameraThread.start();
    }

    public void setAutoFocusCallback(AutoFocusCallback callback) {
        _AutoFocusCallback = callback;
    }

    /**
     * Ends the camera thread once the queued camera calls (close among them) have run.
     */
    public void quit() {
        mCameraThread.quitSafely();
        ThreadUtil.join(mCameraThread);
    }

    public abstract void addQpEglSurface(QpEgl11Surface surface);

    public abstract void removeQpEglSurface(QpEgl11Surface surface);

    public abstract void setRenderer(Renderer renderer);

    public abstract void autoFocus(Rect focusRect);

    public abstract void close();

    public abstract void doConfigure();

    public abstract void setCaptureRequest(CaptureRequest request);
}
