/*
 * Contract for submitting an already uploaded video address as a host application, with the
 * outcome reported through an IResultCallback.
 */
package com.ixnolix.client.main.api.bizs;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

/**
 * 申请成为主播：提交已上传的视频地址
 */
public interface IApplyHostBiz {

    public void applyHost(Context context, String videoUrl, IResultCallback ic);
}
