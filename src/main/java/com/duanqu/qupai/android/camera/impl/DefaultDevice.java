/*
 * Opens a Camera1 device by lens facing and keeps its CameraInfo and capability record.
 * CameraClient uses the static helpers: choosePreviewSize to size the request, configure to turn a
 * SessionRequest into camera parameters, and findString to keep only supported modes.
 * createCaptureSession hands this device to a DefaultCaptureSession, which drives the camera it
 * holds.
 */
package com.duanqu.qupai.android.camera.impl;

import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;

import com.duanqu.qupai.android.camera.CameraCaptureSession;
import com.duanqu.qupai.android.camera.CameraCharacteristics;
import com.duanqu.qupai.android.camera.CameraDevice;
import com.duanqu.qupai.android.camera.SessionRequest;
import com.duanqu.qupai.render.Renderer;

import java.util.List;

/**
 * A Camera1 device opened by lens facing.
 */
public final class DefaultDevice extends CameraDevice {

    private static final String TAG = "DefaultDevice";

    private final Camera.CameraInfo _Info;
    private final CameraCharacteristics _Chara;

    private DefaultDevice(Camera camera, Camera.CameraInfo info) {
        super(camera);
        _Info = info;
        Camera.Parameters p = camera.getParameters();
        // Capabilities are read once here, at open time.
        _Chara = new CameraCharacteristics(info.facing, p.isZoomSupported(),
                p.getMaxExposureCompensation() > p.getMinExposureCompensation(),
                p.isVideoStabilizationSupported());
    }

    /**
     * Opens the first camera with the given facing, or null when there is none or it can't be
     * opened.
     */
    public static DefaultDevice open(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The one CameraInfo object is refilled for each index. The device keeps that instance,
        // and it still holds the matched camera's data because the loop returns on the first
        // match.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing != facing) continue;
            try {
                // Camera.open throws a RuntimeException when the camera cannot be opened. It is
                // logged and null is returned without trying another camera of the same facing.
                return new DefaultDevice(Camera.open(i), info);
            } catch (RuntimeException e) {
                Log.e(TAG, "camera open failed", e);
                return null;
            }
        }
        return null;
    }

    public CameraCharacteristics getChara() {
        return _Chara;
    }

    public int getSensorOrientation() {
        return _Info.orientation;
    }

    public Camera.Parameters getParameters() {
        return _Camera.getParameters();
    }

    public CameraCaptureSession createCaptureSession(List outputs, SessionRequest request,
                                                     CameraCaptureSession.StateCallback callback,
                                                     Renderer renderer, Rect focusRect) {
        return new DefaultCaptureSession(outputs, request, callback, this, renderer, focusRect);
    }

    public void setTorch(boolean on) {
        // Reads, changes and writes back the parameters; when the wanted flash mode is not listed,
        // the camera is left untouched.
        Camera.Parameters p = _Camera.getParameters();
        String flash = findString(p.getSupportedFlashModes(),
                on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        if (flash != null) {
            p.setFlashMode(flash);
            _Camera.setParameters(p);
        }
    }

    public void release() {
        _Camera.release();
    }

    /**
     * Only fills the given Parameters object; the caller must still apply it to the camera.
     * Continuous-video focus and the flash mode are set only when supported.
     */
    public static void configure(Camera.Parameters p, SessionRequest request) {
        p.setPreviewSize(request.previewWidth, request.previewHeight);
        p.setPreviewFormat(request.previewFormat);
        String focus = findString(p.getSupportedFocusModes(), Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        if (focus != null) p.setFocusMode(focus);
        String flash = findString(p.getSupportedFlashModes(),
                request.flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        if (flash != null) p.setFlashMode(flash);
        p.setRecordingHint(true);
    }

    /**
     * value if the list holds it, else null.
     */
    public static String findString(List<String> list, String value) {
        // A null list, which the camera gives for example when it has no flash modes, yields null
        // like a missing value.
        return list != null && list.contains(value) ? value : null;
    }

    /**
     * The smallest supported preview size covering w x h (sensor orientation), else the largest.
     */
    public static Camera.Size choosePreviewSize(Camera.Parameters p, int w, int h) {
        // Width and height are checked separately and aspect ratio is ignored. Example: sizes
        // 1920x1080, 1280x720 and 640x480 with a request of 960x540 give 1280x720. A request of
        // 2000x2000 matches none, so the largest, 1920x1080, is returned.
        Camera.Size best = null, largest = null;
        for (Camera.Size s : p.getSupportedPreviewSizes()) {
            if (largest == null || s.width * s.height > largest.width * largest.height) largest = s;
            if (s.width >= w && s.height >= h
                    && (best == null || s.width * s.height < best.width * best.height)) best = s;
        }
        return best != null ? best : largest;
    }
}
