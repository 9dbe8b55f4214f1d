package com.duanqu.qupai.android.camera;

import android.hardware.Camera;

/**
 * An opened camera. Sessions created on it drive the android.hardware.Camera it holds.
 */
public abstract class CameraDevice {

    protected final Camera _Camera;

    protected CameraDevice(Camera camera) {
        _Camera = camera;
    }
}
