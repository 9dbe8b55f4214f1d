/*
 * Fetches the video call list: it sets up BaseBiz's apiService and passes the getVideoList call,
 * with the callback, to request.
 */
package com.ixnolix.p005.messages.api.biz.impl;

import android.content.Context;

import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.messages.api.biz.IVideoListBiz;

public class VideoListBiz extends BaseBiz implements IVideoListBiz {

    @Override
    public void getVideoList(Context context, IResultCallback resultCallback) {
        super.initAPIService();
        super.request(context, apiService.getVideoList(), resultCallback);
    }
}
