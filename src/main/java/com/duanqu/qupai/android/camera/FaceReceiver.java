/*
 * Sink for the face arrays the camera reports while face detection runs.
 */
package com.duanqu.qupai.android.camera;

import android.hardware.Camera.Face;

public interface FaceReceiver {
    void write(Face[] faces);
}
