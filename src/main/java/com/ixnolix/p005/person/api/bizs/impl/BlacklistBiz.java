/*
 * Reads the blacklist and removes entries from it. Each method prepares the API service, gets a
 * Retrofit call from it and hands that call to the base class's request with the callback.
 */
package com.ixnolix.p005.person.api.bizs.impl;

import android.content.Context;

import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.person.api.bizs.IBlacklistBiz;

import retrofit2.Call;

public class BlacklistBiz extends BaseBiz implements IBlacklistBiz {
    @Override
    public void getList(Context context, IResultCallback callBack) {
        super.initAPIService();
        Call call = apiService.getBlackList();
        super.request(context, call, callBack);
    }

    @Override
    public void cancelBlacks(Context context, String list, IResultCallback callBack) {
        super.initAPIService();
        // The list argument goes to the service as a single string; its separator and format are
        // set by the caller.
        Call call = apiService.cancelBlacks(list);
        super.request(context, call, callBack);
    }

}
