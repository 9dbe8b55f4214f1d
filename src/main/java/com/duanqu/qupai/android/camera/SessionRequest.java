package com.duanqu.qupai.android.camera;

/**
 * Preview settings for one capture session. The preview size is in sensor orientation; the
 * rotated size is what the user sees.
 */
public class SessionRequest {

    public int previewWidth;
    public int previewHeight;
    public int previewFormat;
    public int displayOrientation;
    public boolean flashOn;

    public int getRotatedPreviewWidth() {
        return displayOrientation % 180 == 0 ? previewWidth : previewHeight;
    }

    public int getRotatedPreviewHeight() {
        return displayOrientation % 180 == 0 ? previewHeight : previewWidth;
    }
}
