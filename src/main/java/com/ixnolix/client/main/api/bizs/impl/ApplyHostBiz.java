/*
 * Meets the host-application contract by passing its arguments unchanged to the inherited
 * authVideo. The application is therefore sent and reported exactly as a video authentication
 * would be.
 */
package com.ixnolix.client.main.api.bizs.impl;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.client.main.api.bizs.IApplyHostBiz;
import com.ixnolix.p005.person.api.bizs.impl.AuthVideoBiz;

/**
 * 申请主播：提交认证视频，与视频认证同一个接口
 */
public class ApplyHostBiz extends AuthVideoBiz implements IApplyHostBiz {

    @Override
    public void applyHost(Context context, String videoUrl, IResultCallback ic) {
        authVideo(context, videoUrl, ic);
    }
}
