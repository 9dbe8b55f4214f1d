/*
 * Runs one camera session across two threads. Public methods only post messages to a handler on
 * the camera thread, which makes the real Camera calls, and results come back through a handler on
 * the looper of the thread that built the session. The constructor wraps each given output in a
 * matching CaptureOutput and queues configuration at once. Configuration sets parameters,
 * configures every output, starts preview and optional face detection, then reports to the state
 * callback. The mOnAutoFocusing flag keeps one focus request in flight and makes its result reach
 * listeners once.
 */
package com.duanqu.qupai.android.camera.impl;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.duanqu.qupai.android.camera.CameraCaptureSession;
import com.duanqu.qupai.android.camera.CameraCharacteristics;
import com.duanqu.qupai.android.camera.CaptureOutput;
import com.duanqu.qupai.android.camera.CaptureRequest;
import com.duanqu.qupai.android.camera.FaceReceiver;
import com.duanqu.qupai.android.camera.PreviewQueue;
import com.duanqu.qupai.android.camera.SessionRequest;
import com.duanqu.qupai.android.camera.mediacodec.opengl.QpEgl11Surface;
import com.duanqu.qupai.render.Renderer;
import com.duanqu.qupai.utils.ThreadUtil;
import com.duanqu.qupai.utils.WeakReferenceHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class DefaultCaptureSession extends CameraCaptureSession
        implements Camera.AutoFocusCallback, Camera.FaceDetectionListener {

    private static final String TAG = "CameraCapture";

    public static final int ERROR_CAMERA_CONNECTION = 1;
    public static final int ERROR_CAMERA_CONFIGURATION = 2;
    public static final int ERROR_CAMERA_PREVIEW = 3;

    protected final SessionRequest _Current;
    private final CameraThreadHandler mCameraHandler;
    private final MasterThreadHandler mMasterHandler;
    private final CameraCharacteristics _Chara;
    /**
     * Set only when doConfigure has fully succeeded. Until then doClose returns without touching
     * the camera.
     */
    private boolean mIsConfigured = false;
    /**
     * Raw list holding only CaptureOutput instances built in the constructor; each loop casts its
     * elements back to CaptureOutput.
     */
    private List mCaptureOutputs = new ArrayList();
    /**
     * True while an autoFocus call is outstanding. It blocks overlapping requests and lets
     * onAutoFocus report only once per request.
     */
    private boolean mOnAutoFocusing = false;
    /**
     * Focus mode strings found during doConfigure; each is null when the camera lacks that mode.
     */
    private String _FocusModeAUTO;
    private String _FocusModeMacro;
    /**
     * Null when no FaceReceiver was among the outputs, and in that case face detection stays off.
     */
    private FaceReceiver _DetectSource;

    DefaultCaptureSession(List outputs,
                          SessionRequest cfg,
                          StateCallback callback,
                          DefaultDevice device, Renderer renderer, Rect mFocusRect) {
        super(device);

        // Camera work runs on the inherited camera thread, while results return to the looper of
        // the thread running this constructor.
        mCameraHandler = new CameraThreadHandler(mCameraThread.getLooper(), this);
        mMasterHandler = new MasterThreadHandler(Looper.myLooper(), this);


        _Chara = device.getChara();

        FaceReceiver faceDetect = null;
        // Objects of other types are skipped. If several FaceReceivers are given, the last one is
        // kept.
        for (Object o : outputs) {
            if (o instanceof PreviewQueue) {
                PreviewQueue queue = (PreviewQueue) o;
                PreviewQueueCapture preview = new PreviewQueueCapture(_Camera, queue, cfg);
                mCaptureOutputs.add(preview);
            } else if (o instanceof FaceReceiver) {
                faceDetect = (FaceReceiver) o;
            } else if (o instanceof SurfaceHolder) {
                SurfaceHolder surface = (SurfaceHolder) o;
                SurfaceCapture surfaceCapture = new SurfaceCapture(_Camera, surface);
                mCaptureOutputs.add(surfaceCapture);
            }
        }

        // A renderer adds a GL output, sized to the rotated preview dimensions, on top of the
        // outputs from the list.
        if(null != renderer){
            GLSurfaceCapture glSurfaceCapture =
                    new GLSurfaceCapture(
                            _Camera,
                            renderer,
                            cfg.getRotatedPreviewWidth(),
                            cfg.getRotatedPreviewHeight(),
                            mFocusRect);
            mCaptureOutputs.add(glSurfaceCapture);
        }

        this._DetectSource = faceDetect;

        this._Current = cfg;
        this._StateCallback = callback;

        // Posted last, so every field above is assigned before the camera thread can run
        // doConfigure.
        mCameraHandler.obtainMessage(CameraThreadHandler.MSG_CONFIGURE).sendToTarget();
    }

    @Override
    public void addQpEglSurface(QpEgl11Surface pQpEglSurface) {
        mCameraHandler.obtainMessage(CameraThreadHandler.MSG_ADD_QPEGL_SURFACE, pQpEglSurface).sendToTarget();
    }

    @Override
    public void removeQpEglSurface(QpEgl11Surface pQpEglSurface) {
        // doRemoveQpEglSurface calls notifyAll on this same surface once all outputs have dropped
        // it. Posting while holding its monitor means that notify cannot happen before this thread
        // reaches ThreadUtil.wait.
        synchronized (pQpEglSurface) {
            mCameraHandler.obtainMessage(CameraThreadHandler.MSG_REMOVE_QPEGL_SURFACE, pQpEglSurface).sendToTarget();
            ThreadUtil.wait(pQpEglSurface);
        }
    }

    @Override
    public void setRenderer(Renderer renderer) {
        mCameraHandler.obtainMessage(CameraThreadHandler.MSG_SET_RENDERER, renderer).sendToTarget();

    }

    @Override
    public void autoFocus(Rect mFocusRect) {
        // The rect is copied, so later changes by the caller cannot alter the queued request.
        mCameraHandler.obtainMessage(CameraThreadHandler.MSG_AUTO_FOCUS, new Rect(mFocusRect)).sendToTarget();
    }

    void doAutoFocus(Rect mFocusRect) {
        // A request that arrives while another is in flight is dropped, not queued.
        if (mOnAutoFocusing) return;
        mOnAutoFocusing = true;
        try {
            Camera.Parameters parameters = _Camera.getParameters();
            // Camera.Area takes the rect in the driver's -1000..1000 coordinate space, so callers
            // must pass it already mapped. The area is set only when the camera supports at least
            // one, with weight 1.
            if (parameters.getMaxNumFocusAreas() >= 1) {
                Camera.Area[] areas = new Camera.Area[1];
                areas[0] = new Camera.Area(mFocusRect, 1);
                parameters.setFocusAreas(Arrays.asList(areas));
            }
            // AUTO is preferred, then MACRO; if neither is supported, the current focus mode
            // stays.
            if (_FocusModeAUTO != null) {
                parameters.setFocusMode(_FocusModeAUTO);
            } else if (_FocusModeMacro != null) {
                parameters.setFocusMode(_FocusModeMacro);
            }

            _Camera.setParameters(parameters);
            _Camera.autoFocus(this);
        } catch (Throwable t) {
            notifyError(ERROR_CAMERA_CONFIGURATION, t);
            // Clears the in-flight flag so later requests are not blocked, and reports a failed
            // focus to listeners.
            onAutoFocus(false, null);
        }
    }

    @Override
    public void close() {
        mCameraHandler.obtainMessage(CameraThreadHandler.MSG_CLOSE).sendToTarget();
    }

    void doClose() {
        if (!mIsConfigured) {
            return;
        }
        try {
            // Preview stops before the outputs close, and a failure here still lets each output
            // close.
            _Camera.stopPreview();
        } catch (Throwable t) {
            notifyError(ERROR_CAMERA_PREVIEW, t);
        }

        if (!mCaptureOutputs.isEmpty()) {
            for (Object output : mCaptureOutputs) {
                ((CaptureOutput) output).close();
            }
        }

        // A pending focus is resolved as failed, so the flag resets and listeners are not left
        // waiting. The camera's own late callback is then ignored by onAutoFocus.
        if (mOnAutoFocusing) {
            onAutoFocus(false, null);
        }


        // Any later close returns early until a new configure succeeds.
        mIsConfigured = false;
    }

    @Override
    public void doConfigure() {
        try {
            Camera.Parameters parameters = _Camera.getParameters();
            // Supported focus modes are read before DefaultDevice.configure applies the session
            // request to the same parameters.
            List<String> mItems = parameters.getSupportedFocusModes();
            _FocusModeAUTO = DefaultDevice.findString(mItems, Camera.Parameters.FOCUS_MODE_AUTO);
            _FocusModeMacro = DefaultDevice.findString(mItems, Camera.Parameters.FOCUS_MODE_MACRO);

            DefaultDevice.configure(parameters, _Current);
            _Camera.setParameters(parameters);
            _Camera.setDisplayOrientation(_Current.displayOrientation);

            // setAutoFocusMoveCallback exists only from API 16. It is hooked only when the
            // accepted focus mode is continuous video or continuous picture.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Parameters are read again so the check sees the focus mode the driver actually
                // kept.
                Camera.Parameters cameraParams = _Camera.getParameters();
                if((Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO.equals(cameraParams.getFocusMode()) ||
                        Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(cameraParams.getFocusMode()))){
                        _Camera.setAutoFocusMoveCallback(new Camera.AutoFocusMoveCallback() {
                            @Override
                            public void onAutoFocusMoving(boolean start, Camera camera) {
                                // Forwarded through the master handler with start encoded as arg1
                                // 1 or 0, so listeners run on the session's constructing thread.
                                mMasterHandler.obtainMessage(MasterThreadHandler.MSG_AUTO_FOCUS_MOVING, start ? 1 : 0,0).sendToTarget();
                            }
                        });
                }

            }
        } catch (Throwable t) {
            Log.e(TAG, "", t);
            mMasterHandler.obtainMessage(MasterThreadHandler.MSG_CONFIGURE_FAILED).sendToTarget();
            return;
        }

        // Outputs configure in list order. The first one that returns false aborts before preview
        // starts, and mIsConfigured stays false.
        if(!mCaptureOutputs.isEmpty())
            for (Object output : mCaptureOutputs) {
                if (!((CaptureOutput) output).configure()) {
                    mMasterHandler.obtainMessage(MasterThreadHandler.MSG_CONFIGURE_FAILED).sendToTarget();
                    return;
                }
            }

        try {
            _Camera.startPreview();
        } catch (Throwable t) {
            Log.e(TAG, "", t);
            mMasterHandler.obtainMessage(MasterThreadHandler.MSG_CONFIGURE_FAILED).sendToTarget();
            return;
        }

        // Face detection starts only after startPreview, as the Camera API requires. It also needs
        // a receiver and hardware that reports at least one detectable face.
        if (_DetectSource == null || _Camera.getParameters().getMaxNumDetectedFaces() <= 0) {
            _Camera.setFaceDetectionListener(null);
        } else {
            _Camera.setFaceDetectionListener(this);
            _Camera.startFaceDetection();
        }

        // Set last, so a failure in any step above leaves the session unconfigured.
        mIsConfigured = true;
        mMasterHandler.obtainMessage(MasterThreadHandler.MSG_CONFIGURED).sendToTarget();
    }

    @Override
    public void setCaptureRequest(CaptureRequest request) {
        mCameraHandler.obtainMessage(CameraThreadHandler.MSG_SET_CAPTURE_REQUEST, request).sendToTarget();
    }

    void doSetCaptureRequest(CaptureRequest request) {
        try {
            Camera.Parameters p = _Camera.getParameters();

            // Each field is applied only when the characteristics report support for it. The
            // request's target and surface lists are not used here.
            if (_Chara.isZoomSupported()) {
                p.setZoom(request.zoom);
            }
            if (_Chara.isExposureCompensationSupported()) {
                p.setExposureCompensation(request.exposureCompensation);
            }

            if (_Chara.isVideoStabilizationSupported()) {
                p.setVideoStabilization(request.videoStabilization);
            }

            _Camera.setParameters(p);
        } catch (Throwable t) {
            notifyError(ERROR_CAMERA_CONFIGURATION, t);
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // The flag check makes this report once per request. For example, when doClose has already
        // resolved a pending focus as false, the camera's later callback finds the flag clear and
        // is dropped.
        if (mOnAutoFocusing) {
            mOnAutoFocusing = false;
            // Success travels as arg1 and is decoded on the master thread with arg1 == 1.
            mMasterHandler.obtainMessage(MasterThreadHandler.MSG_AUTO_FOCUSED, success ? 1 : 0, 0).sendToTarget();
        }
    }

    /**
     * Runs on the master thread and passes null in place of the Camera.
     */
    public void onAutoFocusMoved(boolean start) {
        if (_AutoFocusCallback != null) {
            _AutoFocusCallback.onAutoFocusMoving(start, null);
        }
    }

    public void onAutoFocused(boolean success) {
        if (_AutoFocusCallback != null) {
            _AutoFocusCallback.onAutoFocus(success, null);
        }
    }

    /**
     * Runs on the master thread in reply to MSG_CONFIGURED or MSG_CONFIGURE_FAILED.
     */
    void onConfigured() {
        _StateCallback.onConfigured(this);
    }

    void onConfigureFailed() {
        _StateCallback.onConfigureFailed(this);
    }

    private void notifyError(int code, Throwable t) {
    }

    void onError(int code) {
    }

    /**
     * Runs on the camera thread. Each output decides what to do with the renderer, and the base
     * class ignores it.
     */
    private void doSetRenderer(Renderer renderer) {
        for (Object output : mCaptureOutputs) {
            ((CaptureOutput) output).setRenderer(renderer);
        }
    }

    @Override
    public void onFaceDetection(Camera.Face[] faces, Camera camera) {
        Log.d(TAG, "face count: " + faces.length);
        // _DetectSource is non-null here because this listener is registered only when a receiver
        // exists.
        _DetectSource.write(faces);
    }

    private void doAddQpEglSurface(QpEgl11Surface pQpEglSurface) {
        for (Object output : mCaptureOutputs) {
            ((CaptureOutput) output).addGlSurface(pQpEglSurface);
        }
    }

    /**
     * Every output drops the surface before the caller blocked in removeQpEglSurface is woken.
     */
    private void doRemoveQpEglSurface(QpEgl11Surface pQpEglSurface) {
        for (Object output : mCaptureOutputs) {
            ((CaptureOutput) output).removeSurface(pQpEglSurface);
        }

        synchronized (pQpEglSurface) {
            pQpEglSurface.notifyAll();
        }
    }


    /**
     * All do* work runs on this handler's single looper, so these methods never run at the same
     * time as each other. Codes that are not listed are ignored.
     */
    static class CameraThreadHandler extends WeakReferenceHandler<DefaultCaptureSession> {

        static final int MSG_CONFIGURE = 1;
        static final int MSG_CLOSE = 18;
        static final int MSG_SET_CAPTURE_REQUEST = 2;
        static final int MSG_SET_RENDERER = 4;
        static final int MSG_AUTO_FOCUS = 17;
        static final int MSG_ADD_QPEGL_SURFACE = 8;
        static final int MSG_REMOVE_QPEGL_SURFACE = 16;

        CameraThreadHandler(Looper looper, DefaultCaptureSession container) {
            super(looper, container);
        }

        @Override
        protected void handleMessage(DefaultCaptureSession container, Message message) {
            switch (message.what) {
                case MSG_CONFIGURE:
                    container.doConfigure();
                    break;
                case MSG_SET_CAPTURE_REQUEST:
                    container.doSetCaptureRequest((CaptureRequest) message.obj);
                    break;
                case MSG_SET_RENDERER:
                    container.doSetRenderer((Renderer) message.obj);
                    break;
                case MSG_AUTO_FOCUS:
                    container.doAutoFocus((Rect) message.obj);
                    break;
                case MSG_CLOSE:
                    container.doClose();
                    break;
                case MSG_ADD_QPEGL_SURFACE:
                    container.doAddQpEglSurface((QpEgl11Surface) message.obj);
                    break;
                case MSG_REMOVE_QPEGL_SURFACE:
                    container.doRemoveQpEglSurface((QpEgl11Surface) message.obj);
                    break;
            }
        }
    }

    /**
     * Delivers configuration and focus results on the looper of the thread that created the
     * session. Codes that are not listed are ignored.
     */
    static class MasterThreadHandler extends WeakReferenceHandler<DefaultCaptureSession> {

        static final int MSG_CONFIGURED = 1;
        static final int MSG_CONFIGURE_FAILED = 2;
        static final int MSG_AUTO_FOCUSED = 4;
        static final int MSG_AUTO_FOCUS_MOVING = 8;

        MasterThreadHandler(Looper looper, DefaultCaptureSession container) {
            super(looper, container);
        }


        @Override
        protected void handleMessage(DefaultCaptureSession container, Message message) {
            switch (message.what) {
                case MSG_CONFIGURED:
                    container.onConfigured();
                    break;
                case MSG_CONFIGURE_FAILED:
                    container.onConfigureFailed();
                    break;
                case MSG_AUTO_FOCUSED:
                    container.onAutoFocused(message.arg1 == 1);
                    break;
                case MSG_AUTO_FOCUS_MOVING:
                    container.onAutoFocusMoved(message.arg1 == 1);
                    break;
            }
        }
    }
}
