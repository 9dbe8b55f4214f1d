package com.ixnolix.p005.person.api.bizs;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

public interface IGetUserInfoBiz {
    /**
     * 获取用户资料
     */
    void getUserInfo(Context context, String uid, IResultCallback callBack);
}
