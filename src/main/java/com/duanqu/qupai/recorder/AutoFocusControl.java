/*
 * Starts camera auto focus at a view point and reports start, result and cancel to _FocusArea.
 * autoFocus maps view coordinates to the camera client's content size and does nothing without a
 * session. On session attach it focuses at the view centre, and on detach it cancels the focus
 * area. The constructor registers this object as the client's auto-focus callback.
 */
package com.duanqu.qupai.recorder;

import android.view.View;

import com.duanqu.qupai.android.camera.AutoFocusCallback;
import com.duanqu.qupai.android.camera.CameraClient;
import com.duanqu.qupai.android.camera.CameraDevice;

public class AutoFocusControl extends ACameraViewBinding implements AutoFocusCallback {

    public AutoFocusControl(RecorderBinding svr, View contentView, FocusAreaMediator focus) {
        super(svr);
        svr.getCameraClient().setAutoFocusCallback(this);
        _ContentView = contentView;
        _FocusArea = focus;
    }

    private final View _ContentView;
    private final FocusAreaMediator _FocusArea;

    public void autoFocus(float x, float y) {

        if(!_Holder.hasSession())
            return;

        float sx, sy;

        {
            int srcW = _ContentView.getWidth();
            int srcH = _ContentView.getHeight();

            int dstW = _Holder.getContentWidth();
            int dstH = _Holder.getContentHeight();

            // Scales linearly between view and content size: a tap at x 540 in a 1080-wide view
            // with content 720 wide maps to 360.
            sx = x / srcW * dstW;
            sy = y / srcH * dstH;
        }
        if(_Holder.autoFocus(sx, sy))
            _FocusArea.onAutoFocusStart(x, y);
    }


    @Override public void onAutoFocus(boolean isSuccess, CameraDevice cameraDevice) {
        _FocusArea.onAutoFocus(isSuccess);
    }

    @Override public void onAutoFocusMoving(boolean b, CameraDevice cameraDevice) {

    }


    @Override
    public void onSessionAttach(CameraClient cameraClient) {
        super.onSessionAttach(cameraClient);
        {
            int w = _ContentView.getWidth();
            int h = _ContentView.getHeight();
            autoFocus(w / 2, h / 2);
        }
    }

    @Override
    public void onSessionDetach(CameraClient cameraClient) {
        super.onSessionDetach(cameraClient);
        _FocusArea.cancel();
    }
}
