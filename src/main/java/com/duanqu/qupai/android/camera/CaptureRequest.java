/*
 * Holds the camera settings a session applies, namely zoom, exposure compensation and video
 * stabilization, along with lists of GL surfaces.
 */
package com.duanqu.qupai.android.camera;

import com.duanqu.qupai.android.camera.mediacodec.opengl.QpEgl11Surface;

import java.util.ArrayList;

public class CaptureRequest implements Cloneable {

    public CameraCaptureSession target;

    public int zoom;

    public int exposureCompensation;

    /**
     * Video stabilization. Default value is true.
     */
    public boolean videoStabilization = true;
    public ArrayList<QpEgl11Surface> mQpEglSurfaceList = new ArrayList<>();
    public ArrayList<QpEgl11Surface> mQpEglSurfaceListRemoving = new ArrayList<>();

    /**
     * This is a shallow copy, so the clone shares the target and both surface lists with the
     * original. Changing a list through one request changes it for the other.
     */
    @Override
    public CaptureRequest clone() {
        try {
            return (CaptureRequest)super.clone();
        }
        catch (final CloneNotSupportedException not_supported) {
            // Cannot occur because the class implements Cloneable.
            throw new AssertionError(not_supported);
        }
    }
}
