/*
 * Turns touches on the camera preview into camera actions through two gesture detectors. A pinch
 * scales the holder's zoom ratio, and a single tap asks the AutoFocusControl to focus at the tap
 * point. Zoom stays off until onDeviceAttach reports a device whose lens facing is 0.
 */
package com.duanqu.qupai.recorder;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.duanqu.qupai.android.camera.CameraClient;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.utils.MathUtil;

public class PreviewLayoutBinding extends ACameraViewBinding
    implements ScaleGestureDetector.OnScaleGestureListener
        , GestureDetector.OnGestureListener
        , View.OnTouchListener{

    private final View                _View;

    private boolean                 _ZoomEnabled = false;
    /**
     * Upper bound for pinch zoom, read once from the session create info; the lower bound is fixed
     * at 1.0.
     */
    private final float             _ZoomLevelMax;
    private final ScaleGestureDetector              _ScaleDetector;
    private final GestureDetector                   _Detector;
    private AutoFocusControl        _AFControl;

    public PreviewLayoutBinding(RecorderBinding binding, View root) {
        super(binding);

        final VideoSessionCreateInfo createInfo = binding.getSession().getCreateInfo();
        _ZoomLevelMax = createInfo.getCameraZoomLevelMax();
        _View = root;
        _View.setOnTouchListener(this);
        _ScaleDetector = new ScaleGestureDetector(root.getContext(), this);
        _Detector = new GestureDetector(root.getContext(), this);

        return;
    }

    @Override
    public void onDeviceAttach(CameraClient client){
        super.onDeviceAttach(client);

        // zoom is only enabled for lens facing 0
        final boolean isback = client.getCharacteristics().getLensFacing() == 0;
        // Recomputed on every attach, so switching to a camera with another lens facing turns
        // pinch zoom off again.
        _ZoomEnabled = isback;

        return;
    }

    public void setAutoFocusControl(AutoFocusControl AFControl){
        _AFControl = AFControl;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both detectors receive every event. Returning true keeps the view receiving the rest of
        // each gesture, including the up event that completes a tap.
        _Detector.onTouchEvent(event);
        _ScaleDetector.onTouchEvent(event);

        return true;
    }
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector){
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if(_ZoomEnabled) {
            // The scale factor multiplies the current ratio. For example, a ratio of 2.0 with a
            // factor of 1.5 gives 3.0; if _ZoomLevelMax is 2.5, the clamp makes it 2.5.
            final float raw = _Holder.zoomRatio * detector.getScaleFactor();
            final float rt = MathUtil.clamp(raw, 1.0f, _ZoomLevelMax);

            _Holder.setZoom(rt);
        }

        return true;
    }
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        final float x = e.getX();
        final float y = e.getY();

        // Needs setAutoFocusControl to have been called first. The coordinates are in the touched
        // view's own pixel space.
        _AFControl.autoFocus(x, y);

        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
