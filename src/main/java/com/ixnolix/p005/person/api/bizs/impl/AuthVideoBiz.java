/*
 * Submits a video for verification: the video address goes into a parameter map under "url", the
 * API service builds the call from it, and the base class's request sends it and reports to the
 * callback.
 */
package com.ixnolix.p005.person.api.bizs.impl;

import android.content.Context;

import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.person.api.bizs.IAuthVideoBiz;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class AuthVideoBiz extends BaseBiz implements IAuthVideoBiz {
    @Override
    public void authVideo(Context context, String videoUrl, IResultCallback callBack) {
        super.initAPIService();
        Map<String, Object> params = new HashMap<>();
        params.put("url", videoUrl);
        Call call = apiService.authUserVideo(params);
        super.request(context, call, callBack);
    }
}
