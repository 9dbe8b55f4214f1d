/*
 * Declares the request for the video call list, whose answer comes through an IResultCallback.
 */
package com.ixnolix.p005.messages.api.biz;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

public interface IVideoListBiz {

    void getVideoList(Context context, IResultCallback resultCallback);
}
