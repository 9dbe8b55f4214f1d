/*
 * Fetches the users this account follows. Unfollowing goes through the parent class.
 */
package com.ixnolix.p005.person.api.bizs.impl;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.home.api.bizs.impl.TaUserInfoBiz;
import com.ixnolix.p005.person.api.bizs.IGetMyAttentionBiz;

import retrofit2.Call;

/**
 * cancelStarTa is not declared in this class, so this concrete class must inherit it from
 * TaUserInfoBiz.
 */
public class GetMyAttentionBiz extends TaUserInfoBiz implements IGetMyAttentionBiz {
    @Override
    public void getAttention(Context context, IResultCallback callBack) {
        super.initAPIService();
        Call call = apiService.getMyAttention();
        super.request(context, call, callBack);
    }
}
