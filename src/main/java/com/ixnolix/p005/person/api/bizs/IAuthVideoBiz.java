package com.ixnolix.p005.person.api.bizs;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

/**
 * Submits a video URL for authentication; the result arrives only through callBack.
 */
public interface IAuthVideoBiz {
    /**
     * 提交视频认证
     * @param context
     * @param videoUrl
     * @param callBack
     */
    void authVideo(Context context, String videoUrl, IResultCallback callBack);

}
