/*
 * Immutable capability record of one opened camera, fixed at construction. DefaultDevice fills it
 * from the camera's parameters and counts exposure compensation as supported when the maximum
 * exceeds the minimum.
 */
package com.duanqu.qupai.android.camera;

/**
 * What an opened camera supports. Lens facing 0 is the back camera, 1 the front one.
 */
public class CameraCharacteristics {

    private final int _LensFacing;
    private final boolean _Zoom;
    private final boolean _Exposure;
    private final boolean _Stabilization;

    public CameraCharacteristics(int lensFacing, boolean zoom, boolean exposure, boolean stabilization) {
        _LensFacing = lensFacing;
        _Zoom = zoom;
        _Exposure = exposure;
        _Stabilization = stabilization;
    }

    public boolean isZoomSupported() {
        return _Zoom;
    }

    public boolean isExposureCompensationSupported() {
        return _Exposure;
    }

    public boolean isVideoStabilizationSupported() {
        return _Stabilization;
    }

    public int getLensFacing() {
        return _LensFacing;
    }
}
