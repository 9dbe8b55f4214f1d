/*
 * Puts WeChat up for sale or withdraws it. The three values go to the API service as one parameter
 * map, and the result reaches the callback.
 */
package com.ixnolix.p005.person.api.bizs.impl;

import android.content.Context;

import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.person.api.bizs.ISaleWxBiz;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class SaleWxBiz extends BaseBiz implements ISaleWxBiz {
    @Override
    public void wxSale(Context context, String needwx, String wx, String price, IResultCallback callBack) {
        super.initAPIService();
        Map<String, Object> params = new HashMap<>();
        // needwx, wx and price are sent as strings, exactly as the caller passed them.
        params.put("needwx", needwx);
        params.put("wx", wx);
        params.put("price", price);
        Call call = apiService.saleWx(params);
        super.request(context, call, callBack);
    }
}
