package com.ixnolix.p005.person.api.bizs.impl;

import android.content.Context;

import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.person.api.bizs.IGetUserInfoBiz;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class GetUserInfoBiz extends BaseBiz implements IGetUserInfoBiz {
    @Override
    public void getUserInfo(Context context, String uid, IResultCallback callBack) {
        super.initAPIService();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        Call call = apiService.getUserInfos(params);
        super.request(context, call, callBack);
    }
}
