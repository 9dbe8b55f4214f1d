/*
 * Requests one page of withdrawal records through the API service and the base class's request,
 * with the result reported to the callback.
 */
package com.ixnolix.p005.person.api.bizs.impl;

import android.content.Context;

import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.person.api.bizs.ICashRecordBiz;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class CashRecordBiz extends BaseBiz implements ICashRecordBiz {
    @Override
    public void getCashList(Context context, String created, IResultCallback callBack) {
        super.initAPIService();
        Map<String, Object> params = new HashMap<>();
        // Each request asks for 9 rows.
        params.put("limit", 9);
        // A null created leaves the key out of the request; any other value, even an empty string,
        // is sent as given.
        if (created!=null){
            params.put("created", created);
        }
        Call call = apiService.getCashRecordList(params);
        super.request(context, call, callBack);
    }
}
