// Stand-in for the video-call SDK's capturer factory: a camera capturer that keeps its settings
// (front/back, zoom, flash) but captures nothing.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatVideoCapturerFactory {

    public static AVChatCameraCapturer createCameraCapturer() {
        return new Camera();
    }

    private static class Camera extends AVChatCameraCapturer {
        private int camera = 1;
        private int zoom;

        @Override
        public int switchCamera() {
            camera = 1 - camera;
            return 0;
        }

        @Override
        public void setZoom(int zoom) {
            this.zoom = Math.max(0, Math.min(zoom, getMaxZoom()));
        }

        @Override
        public int getMaxZoom() {
            return 10;
        }

        @Override
        public int setFlash(boolean mode) {
            return 0;
        }

        @Override
        public int getCurrentZoom() {
            return zoom;
        }

        @Override
        public void setAutoFocus(boolean enable) {
        }

        @Override
        public void setFocus() {
        }
    }
}
