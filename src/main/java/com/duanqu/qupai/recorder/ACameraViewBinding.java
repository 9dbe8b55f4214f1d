/*
 * Base for recorder parts that react to camera events: the constructor takes the camera client
 * from the recorder binding and registers itself for its callbacks, and every callback is left
 * empty for subclasses to override.
 */
package com.duanqu.qupai.recorder;

import com.duanqu.qupai.android.camera.CameraClient;

class ACameraViewBinding implements CameraClient.Callback {

    protected final CameraClient _Holder;

    public ACameraViewBinding(RecorderBinding svr) {
        _Holder = svr.getCameraClient();
        svr.addCallback(this);
    }

    @Override public void onSessionAttach(CameraClient cameraClient) {

    }

    @Override public void onSessionDetach(CameraClient cameraClient) {

    }

    @Override public void onDeviceAttach(CameraClient cameraClient) {

    }

    @Override public void onDeviceDetach(CameraClient cameraClient) {

    }

    @Override public void onCaptureUpdate(CameraClient cameraClient) {

    }

}
