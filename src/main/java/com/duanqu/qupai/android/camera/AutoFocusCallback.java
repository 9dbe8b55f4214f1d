/*
 * Receives focus results and the start or stop of focus movement, each with its device.
 */
package com.duanqu.qupai.android.camera;

public interface AutoFocusCallback {
    void onAutoFocus(boolean success, CameraDevice device);

    void onAutoFocusMoving(boolean start, CameraDevice device);
}
