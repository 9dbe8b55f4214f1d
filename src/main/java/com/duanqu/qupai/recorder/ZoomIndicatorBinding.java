/*
 * Shows the camera's zoom ratio in a text view, which starts hidden and is refreshed on each
 * capture update from the camera client.
 */
package com.duanqu.qupai.recorder;

import android.view.View;
import android.widget.TextView;

import com.duanqu.qupai.android.camera.CameraClient;
import com.duanqu.qupai.sdk.R;

/**
 * Shows the zoom ratio while the camera is zoomed in.
 */
class ZoomIndicatorBinding extends ACameraViewBinding {

    private final TextView _View;

    ZoomIndicatorBinding(RecorderBinding binding, TextView view) {
        super(binding);
        _View = view;
        _View.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCaptureUpdate(CameraClient client) {
        super.onCaptureUpdate(client);
        float ratio = client.zoomRatio;
        // Visible only above 1.0, so an unzoomed camera hides it, though the text is refreshed
        // either way.
        _View.setVisibility(ratio > 1.0f ? View.VISIBLE : View.INVISIBLE);
        _View.setText(_View.getResources().getString(R.string.qupai_camera_zoom_indicator, ratio));
    }
}
