package com.ixnolix.p005.person.api.bizs.impl;

import android.content.Context;

import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.person.api.bizs.IGetMyAttentionBiz;

import retrofit2.Call;

public class GetMyAttentionBiz extends BaseBiz implements IGetMyAttentionBiz {
    @Override
    public void getAttention(Context context, IResultCallback callBack) {
        super.initAPIService();
        Call call = apiService.getMyAttention();
        super.request(context, call, callBack);
    }

    @Override
    public void cancelStarTa(Context context, String uid, IResultCallback callBack) {
        super.initAPIService();
        Call call = apiService.cancelStarUser(uid);
        super.request(context, call, callBack);
    }
}
