/*
 * Abstract camera video source for calls: a static helper tells whether the device has more than
 * one camera, and subclasses supply switching, zoom, flash and focus control.
 */
package com.netease.nimlib.sdk.avchat.model;

import android.hardware.Camera;

/**
 * 摄像头视频源配置
 */

public abstract class AVChatCameraCapturer implements AVChatVideoCapturer {

    /**
     * 判断是否有多个摄像头
     *
     * @return true表示有多个摄像头
     */
    public static boolean hasMultipleCameras() {
        int cameraCount;
        // Strictly greater than 1 is required, so a device with one camera, or none, gets false.
        cameraCount = Camera.getNumberOfCameras();
        return cameraCount > 1;
    }

    /**
     * 切换前置/后置摄像头，需要能保持上一次的设置
     */
    public abstract int switchCamera();

    /**
     * 设置缩放级别
     */
    public abstract void setZoom(int zoom);

    /**
     * 获取最大的缩放级别
     */
    public abstract int getMaxZoom();

    /**
     * 打开或关闭闪光灯
     */
    public abstract int setFlash(boolean mode);

    /**
     * 获取当前的缩放级别
     */
    public abstract int getCurrentZoom();

    /**
     * 设置自动对焦
     */
    public abstract void setAutoFocus(boolean enable);

    /**
     * 设置曝光聚焦
     */
    public abstract void setFocus();
}
