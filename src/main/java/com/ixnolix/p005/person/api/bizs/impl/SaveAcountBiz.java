/*
 * Binds the payout account by sending the holder's name and account number to the API service.
 */
package com.ixnolix.p005.person.api.bizs.impl;

import android.content.Context;

import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.person.api.bizs.ISaveAcountBiz;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class SaveAcountBiz extends BaseBiz implements ISaveAcountBiz {
    @Override
    public void saveAcount(Context context, String name, String account, IResultCallback callBack) {
        super.initAPIService();
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("account", account);
        // The endpoint name indicates the account is an Alipay one, matching the interface's doc.
        Call call = apiService.bindZhiFuBao(params);
        super.request(context, call, callBack);
    }
}
