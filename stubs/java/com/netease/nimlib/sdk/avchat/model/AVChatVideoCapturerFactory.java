// Stand-in for the video-call SDK's capturer factory: a camera capturer with no camera behind it;
// switching, zoom, flash and focus change nothing.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatVideoCapturerFactory {

    public static AVChatCameraCapturer createCameraCapturer() {
        return new Camera();
    }

    private static class Camera extends AVChatCameraCapturer {
        @Override
        public int switchCamera() {
            return 0;
        }

        @Override
        public void setZoom(int zoom) {
        }

        @Override
        public int getMaxZoom() {
            return 0;
        }

        @Override
        public int setFlash(boolean mode) {
            return 0;
        }

        @Override
        public int getCurrentZoom() {
            return 0;
        }

        @Override
        public void setAutoFocus(boolean enable) {
        }

        @Override
        public void setFocus() {
        }
    }
}
