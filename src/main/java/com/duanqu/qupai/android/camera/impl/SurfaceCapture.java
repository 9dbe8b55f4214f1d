/*
 * Binds the camera preview to a SurfaceHolder on configure and unbinds it on close. An IOException
 * in either one gives false, and only the one in configure is logged.
 */
package com.duanqu.qupai.android.camera.impl;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import com.duanqu.qupai.android.camera.CaptureOutput;

import java.io.IOException;

/**
 * Shows the preview straight on a SurfaceHolder.
 */
class SurfaceCapture extends CaptureOutput {

    private final SurfaceHolder _Holder;

    SurfaceCapture(Camera camera, SurfaceHolder holder) {
        super(camera);
        _Holder = holder;
    }

    @Override
    public boolean configure() {
        try {
            mCamera.setPreviewDisplay(_Holder);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "setPreviewDisplay failed", e);
            return false;
        }
    }

    @Override
    public boolean close() {
        try {
            // Passing null detaches the preview from the holder.
            mCamera.setPreviewDisplay(null);
        } catch (IOException e) {
            return false;
        }
        return true;
    }
}
