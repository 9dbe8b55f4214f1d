/*
 * startPreview opens the device, derives the preview request, crop and display matrix in
 * newRequest, builds the outputs chosen by _Mode and creates the session. The session's callback
 * sets _Configured and notifies _Callback, and stopPreview undoes these steps in reverse. _Crop
 * and _DisplayMatrix are shared state: newRequest writes them before they go to the source,
 * recorder and session, and autoFocus reads them back. Surfaces registered through addSurface stay
 * in _Surfaces across restarts and are re-added to every new session. Zoom, focus and torch
 * requests reach the camera only while a device or session exists.
 */
package com.duanqu.qupai.android.camera;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.duanqu.qupai.android.camera.impl.DefaultDevice;
import com.duanqu.qupai.android.camera.mediacodec.opengl.QpEgl11Surface;
import com.duanqu.qupai.camera.MediaCodecRecorder;
import com.duanqu.qupai.camera.PreviewSource9;
import com.duanqu.qupai.render.Renderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The recorder's camera: opens the device with the wanted facing, runs a preview session that
 * feeds a PreviewSource9 (mode bit 4), a MediaCodecRecorder (mode bit 8) and the renderer's GL
 * surfaces, and carries zoom, focus and torch requests. Content size is the upright video size.
 */
public class CameraClient {

    public interface OnErrorListener {
        void onError(CameraClient client, int error);
    }

    public interface Callback {
        void onSessionAttach(CameraClient client);

        void onSessionDetach(CameraClient client);

        void onDeviceAttach(CameraClient client);

        void onDeviceDetach(CameraClient client);

        void onCaptureUpdate(CameraClient client);
    }

    /**
     * Error codes passed to OnErrorListener: 1 when no camera of the wanted facing opens, 2 when
     * the current session reports a failed configuration.
     */
    private static final int ERROR_CAMERA_OPEN = 1;
    private static final int ERROR_CAMERA_CONFIGURE = 2;
    /**
     * Bits tested in _Mode by startPreview; each set bit adds one consumer of preview frames.
     */
    private static final int MODE_PREVIEW_QUEUE = 4;
    private static final int MODE_MEDIACODEC = 8;

    public float zoomRatio = 1.0f;

    private OnErrorListener _OnErrorListener;
    private Callback _Callback;
    private AutoFocusCallback _AutoFocusCallback;
    private Renderer _Renderer;
    private int _DisplayRotation;
    private int _ContentWidth;
    private int _ContentHeight;
    private int _Facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int _FakeFps = 30;
    private int _FakeIFrame = 1;
    /**
     * 6 sets bit 4 but not bit 8, so by default a PreviewSource9 is built and no
     * MediaCodecRecorder; bit 2 is not tested here.
     */
    private int _Mode = 6;
    private boolean _LightOn;

    private DefaultDevice _Device;
    private CameraCaptureSession _Session;
    /**
     * True only between the current session's onConfigured and the next stopPreview; autoFocus and
     * hasSession depend on it.
     */
    private boolean _Configured;
    private SessionRequest _Request;
    /**
     * Reused for every zoom change; the session is handed a clone of it, not this instance.
     */
    private final CaptureRequest _Capture = new CaptureRequest();
    /**
     * The camera's zoom steps as percentages (100 means 1x), or null when zoom is unsupported,
     * which turns setZoom into a no-op.
     */
    private List<Integer> _ZoomRatios;
    private PreviewSource9 _Source;
    private MediaCodecRecorder _Recorder;
    private final Matrix _DisplayMatrix = new Matrix();
    private final RectF _Crop = new RectF();
    /**
     * Keyed by holder so removeSurface can find the EGL surface built for it; entries outlive
     * sessions.
     */
    private final HashMap<SurfaceHolder, QpEgl11Surface> _Surfaces = new HashMap<SurfaceHolder, QpEgl11Surface>();

    public void setOnErrorListener(OnErrorListener l) {
        _OnErrorListener = l;
    }

    public void setDisplayRotation(int rotation) {
        _DisplayRotation = rotation;
    }

    public void setContentSize(int width, int height) {
        _ContentWidth = width;
        _ContentHeight = height;
    }

    public int getContentWidth() {
        return _ContentWidth;
    }

    public int getContentHeight() {
        return _ContentHeight;
    }

    public void setCameraFacing(int facing) {
        _Facing = facing;
    }

    /**
     * Frame rate and key-frame interval (seconds) of the MediaCodec recorder.
     */
    public void setFakeFrameRate(int fps, int iframe) {
        _FakeFps = fps;
        _FakeIFrame = iframe;
    }

    public void setMode(int mode) {
        _Mode = mode;
    }

    public void setCallback(Callback callback) {
        _Callback = callback;
    }

    public void setAutoFocusCallback(AutoFocusCallback callback) {
        _AutoFocusCallback = callback;
        if (_Session != null) _Session.setAutoFocusCallback(callback);
    }

    public void setRendererCallback(Renderer renderer) {
        _Renderer = renderer;
        if (_Session != null) _Session.setRenderer(renderer);
    }

    public MediaCodecRecorder getRecorder() {
        return _Recorder;
    }

    public PreviewSource9 getSource() {
        return _Source;
    }

    public CameraCharacteristics getCharacteristics() {
        return _Device == null ? null : _Device.getChara();
    }

    public boolean hasSession() {
        return _Configured;
    }

    public boolean isFrontCamera() {
        return _Facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public boolean isLightOn() {
        return _LightOn;
    }

    public void startPreview() {
        // A second call while a device is open does nothing; stopPreview must run first.
        if (_Device != null) return;
        _Device = DefaultDevice.open(_Facing);
        // _Device stays null on failure, so a later startPreview can try again.
        if (_Device == null) {
            if (_OnErrorListener != null) _OnErrorListener.onError(this, ERROR_CAMERA_OPEN);
            return;
        }
        if (_Callback != null) _Callback.onDeviceAttach(this);

        Camera.Parameters p = _Device.getParameters();
        _ZoomRatios = p.isZoomSupported() ? p.getZoomRatios() : null;
        // Must run before the outputs are built, because PreviewSource9 takes the preview size and
        // _Crop computed here.
        _Request = newRequest(p);

        List<Object> outputs = new ArrayList<Object>();
        if ((_Mode & MODE_PREVIEW_QUEUE) != 0) {
            _Source = new PreviewSource9(_Request.previewWidth, _Request.previewHeight, _Crop, _DisplayMatrix, 3);
            outputs.add(_Source);
        }
        if ((_Mode & MODE_MEDIACODEC) != 0) {
            // The recorder is sized by the upright content size rather than the sensor-oriented
            // preview size.
            _Recorder = new MediaCodecRecorder(_ContentWidth, _ContentHeight, 1, _FakeFps, _FakeIFrame);
            _Recorder.setDisplayMatrix(_DisplayMatrix);
        }
        // The listener compares against _Session so that callbacks from a session already replaced
        // or closed by stopPreview are ignored.
        _Session = _Device.createCaptureSession(outputs, _Request, new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(CameraCaptureSession session) {
                if (session != _Session) return;
                _Configured = true;
                if (_Callback != null) {
                    _Callback.onSessionAttach(CameraClient.this);
                    _Callback.onCaptureUpdate(CameraClient.this);
                }
            }

            @Override
            public void onConfigureFailed(CameraCaptureSession session) {
                if (session != _Session) return;
                if (_OnErrorListener != null) _OnErrorListener.onError(CameraClient.this, ERROR_CAMERA_CONFIGURE);
            }
        }, _Renderer, new Rect((int) _Crop.left, (int) _Crop.top, (int) _Crop.right, (int) _Crop.bottom));
        _Session.setAutoFocusCallback(_AutoFocusCallback);
        // The recorder's surface is attached before the surfaces registered through addSurface.
        if (_Recorder != null) _Session.addQpEglSurface(_Recorder.getInputSurface());
        for (QpEgl11Surface s : _Surfaces.values()) _Session.addQpEglSurface(s);
    }

    /**
     * Picks the preview size and works out the centred crop (sensor orientation) holding the
     * content, and the matrix that turns the crop upright (mirrored for the front camera).
     */
    private SessionRequest newRequest(Camera.Parameters p) {
        SessionRequest req = new SessionRequest();
        // Example: a back camera with sensor 90 and display rotation 0 gives (90 - 0 + 360) % 360
        // = 90. A front camera with sensor 270 and rotation 0 gives (360 - 270) % 360 = 90.
        int sensor = _Device.getSensorOrientation();
        req.displayOrientation = isFrontCamera()
                ? (360 - (sensor + _DisplayRotation) % 360) % 360
                : (sensor - _DisplayRotation + 360) % 360;
        // At 90 or 270 degrees the content is turned a quarter turn, so its width and height are
        // swapped into sensor orientation; for example, 720x1280 becomes 1280x720 before the size
        // is picked.
        boolean rotated = req.displayOrientation % 180 != 0;
        int cw = rotated ? _ContentHeight : _ContentWidth;
        int ch = rotated ? _ContentWidth : _ContentHeight;
        Camera.Size size = DefaultDevice.choosePreviewSize(p, cw, ch);
        req.previewWidth = size.width;
        req.previewHeight = size.height;
        req.previewFormat = android.graphics.ImageFormat.NV21;
        req.flashOn = _LightOn;
        // Clamps the crop when the chosen size is smaller than the content, which happens when
        // choosePreviewSize falls back to the largest size.
        cw = Math.min(cw, size.width);
        ch = Math.min(ch, size.height);
        // The centring offsets are integer-divided before they become floats. Example: a 800x600
        // preview with a 640x480 crop gives left 80 and top 60, so _Crop is 80,60,720,540.
        float left = (size.width - cw) / 2, top = (size.height - ch) / 2;
        _Crop.set(left, top, left + cw, top + ch);

        // Rotating maps the crop outside the origin. For 90 degrees, (x,y) becomes (-y,x), so
        // 640x480 maps to x -480..0 and y 0..640. The translate by -r.left, -r.top moves it to
        // 0..480 by 0..640.
        _DisplayMatrix.setRotate(req.displayOrientation);
        RectF r = new RectF(0, 0, cw, ch);
        _DisplayMatrix.mapRect(r);
        _DisplayMatrix.postTranslate(-r.left, -r.top);
        // Mirrors x around the middle of the upright width; for a width of 480, x becomes 480 - x.
        if (isFrontCamera()) _DisplayMatrix.postScale(-1, 1, r.width() / 2, 0);
        return req;
    }

    public void stopPreview() {
        if (_Device == null) return;
        // onSessionDetach is sent only if onSessionAttach was. close is queued before quit,
        // because quit waits for the camera thread to finish what is queued.
        if (_Session != null) {
            if (_Configured && _Callback != null) _Callback.onSessionDetach(this);
            _Configured = false;
            _Session.close();
            _Session.quit();
            _Session = null;
        }
        // The recorder is released only after the session that feeds it is closed, and the device
        // is released last, followed by onDeviceDetach.
        if (_Recorder != null) {
            _Recorder.release();
            _Recorder = null;
        }
        _Source = null;
        _Device.release();
        _Device = null;
        if (_Callback != null) _Callback.onDeviceDetach(this);
    }

    public void onDestroy() {
        stopPreview();
    }

    public void nextCamera() {
        // The facing flips even with no device open, so the next startPreview uses it. An open
        // device is restarted at once.
        _Facing = isFrontCamera() ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (_Device != null) {
            stopPreview();
            startPreview();
        }
    }

    /**
     * Turns the torch on or off; the back camera only has one.
     */
    public void turnLight() {
        // The flag flips whether or not a device exists; newRequest copies it into the next
        // session's request.
        _LightOn = !_LightOn;
        if (_Device != null) {
            _Device.setTorch(_LightOn);
        }
    }

    /**
     * x, y in content coordinates. Returns false without a session.
     */
    public boolean autoFocus(float x, float y) {
        if (!_Configured) return false;
        // Undoes the display matrix to get the point in crop coordinates. Adding the crop offset
        // gives preview pixels, which are scaled into the camera focus-area range -1000..1000.
        Matrix inverse = new Matrix();
        _DisplayMatrix.invert(inverse);
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        // Example: a 640x480 preview with zero crop offset, and a point mapping to (320,240),
        // gives fx = 320*2000/640 - 1000 = 0 and fy = 0, so the rect is -100,-100,100,100.
        int fx = (int) ((pt[0] + _Crop.left) * 2000 / _Request.previewWidth) - 1000;
        int fy = (int) ((pt[1] + _Crop.top) * 2000 / _Request.previewHeight) - 1000;
        // Clamping the centre to ±900 keeps the 200-wide rect inside ±1000.
        fx = Math.max(-900, Math.min(900, fx));
        fy = Math.max(-900, Math.min(900, fy));
        _Session.autoFocus(new Rect(fx - 100, fy - 100, fx + 100, fy + 100));
        return true;
    }

    /**
     * ratio 1.0 = no zoom; the nearest zoom step the camera offers is used.
     */
    public void setZoom(float ratio) {
        // The ratio is kept even when there is no session or no zoom support and nothing is sent.
        zoomRatio = ratio;
        if (_Session == null || _ZoomRatios == null) return;
        // Picks the last index whose step is not above the wanted percentage; the loop stops at
        // the first larger step. Example: steps 100,150,200 and ratio 1.7 give want 170, so the
        // index is 1 (150). A ratio below the first step gives index 0.
        int want = (int) (ratio * 100), index = 0;
        for (int i = 0; i < _ZoomRatios.size() && _ZoomRatios.get(i) <= want; i++) index = i;
        _Capture.zoom = index;
        _Session.setCaptureRequest(_Capture.clone());
        if (_Callback != null) _Callback.onCaptureUpdate(this);
    }

    public void addSurface(SurfaceHolder holder, int width, int height) {
        // Built and stored even without a session, so the next startPreview attaches it.
        QpEgl11Surface s = new QpEgl11Surface(holder, width, height);
        _Surfaces.put(holder, s);
        if (_Session != null) _Session.addQpEglSurface(s);
    }

    public void removeSurface(SurfaceHolder holder) {
        QpEgl11Surface s = _Surfaces.remove(holder);
        // A holder never added gives null and is ignored; the session is told only when one
        // exists.
        if (s != null && _Session != null) _Session.removeQpEglSurface(s);
    }
}
