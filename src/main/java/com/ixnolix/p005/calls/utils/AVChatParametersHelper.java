/*
 * Builds a fresh AVChatParameters for each video call, including the default display's current
 * rotation when a WindowManager is available.
 */
package com.ixnolix.p005.calls.utils;

import android.content.Context;
import android.view.WindowManager;

import com.netease.nimlib.sdk.avchat.model.AVChatParameters;

/**
 * 视频通话参数：前置摄像头、本地预览镜像、按屏幕方向采集
 */
public class AVChatParametersHelper {

    public AVChatParameters getAvChatParameters(Context context) {
        AVChatParameters parameters = new AVChatParameters();
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_DEFAULT_FRONT_CAMERA, true);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_LOCAL_PREVIEW_MIRROR, true);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, true);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager the rotation key is simply left unset.
        if (wm != null) {
            parameters.setInteger(AVChatParameters.KEY_DEVICE_DEFAULT_ROTATION, wm.getDefaultDisplay().getRotation());
        }
        return parameters;
    }
}
