package com.duanqu.qupai.engine.session;

import android.hardware.Camera;

/**
 * @see VideoSessionCreateInfo
 * @hide
 */
public class LiveSessionCreateInfo {
    private int mDisplayWidth = 720;
    private int mDisplayHeight = 720;
    /**
     * Facing and zoom ceiling are fixed for every instance. Only the display size comes from the
     * constructor, so the 720 defaults are always replaced.
     */
    private final int mCameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private final float mMaxZoomLevel = 3.0f;

    /**
     * @param displayWidth  display size
     * @param displayHeight display size
     */
    public LiveSessionCreateInfo(int displayWidth, int displayHeight) {
        this.mDisplayWidth = displayWidth;
        this.mDisplayHeight = displayHeight;
    }

    /**
     * Same 3x ceiling as VideoSessionCreateInfo.
     */
    public float getCameraZoomLevelMax() {
        return mMaxZoomLevel;
    }

    /**
     * 摄像头面向.
     *
     * @return {@link android.hardware.Camera.CameraInfo#CAMERA_FACING_BACK}
     */
    public int getCameraFacing() {
        return mCameraFacing;
    }

    /**
     * @return display width
     */
    public int getDisplayWidth() {
        return mDisplayWidth;
    }

    /**
     * @return display height
     */
    public int getDisplayHeight() {
        return mDisplayHeight;
    }

}
