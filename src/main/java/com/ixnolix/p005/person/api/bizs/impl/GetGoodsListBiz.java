/*
 * Recharge calls. Both methods set up the API service, build the call, and hand it to the base
 * request helper with the caller's callback.
 */
package com.ixnolix.p005.person.api.bizs.impl;

import android.content.Context;

import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.person.api.bizs.IChargeBiz;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class GetGoodsListBiz extends BaseBiz implements IChargeBiz {
    @Override
    public void getGoodsList(Context context, IResultCallback callBack) {
        super.initAPIService();
        // The goods list needs no parameters.
        Call call = apiService.getGoodsList();
        super.request(context, call, callBack);
    }

    @Override
    public void createOrderInfo(Context context, String gid, String payType, IResultCallback callBack) {
        super.initAPIService();
        Map<String, Object> params = new HashMap<>();
        params.put("gid", gid);
        // The pay type is sent under the key "channel", next to the goods id "gid".
        params.put("channel", payType);
        Call call = apiService.createOrder(params);
        super.request(context, call, callBack);
    }
}
