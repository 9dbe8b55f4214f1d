/*
 * Sends a withdrawal request for an amount of coins and reports the result through the callback.
 */
package com.ixnolix.p005.person.api.bizs.impl;

import android.content.Context;

import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.person.api.bizs.IGetMoneyBiz;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class GetMoneyBiz extends BaseBiz implements IGetMoneyBiz {
    @Override
    public void getMoney(Context context, int corn, IResultCallback callBack) {
        super.initAPIService();
        Map<String, Object> params = new HashMap<>();
        // The amount is sent as an integer under the key "corn".
        params.put("corn", corn);
        Call call = apiService.getMoneyRequest(params);
        super.request(context, call, callBack);
    }
}
