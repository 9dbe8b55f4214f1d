/*
 * Deletes one album photo by sending its id in a parameter map to the API service. The result
 * reaches the caller's callback through the base class's request handling.
 */
package com.ixnolix.p005.person.api.bizs.impl;

import android.content.Context;

import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.person.api.bizs.IDetelePhotoBiz;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class DeletePhotosBiz extends BaseBiz implements IDetelePhotoBiz {
    @Override
    public void detelePhoto(Context context, String id, IResultCallback callBack) {
        // The API service is set up here, before the apiService field is used on the next lines.
        super.initAPIService();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        Call call = apiService.deletePersonPhoto(params);
        super.request(context, call, callBack);
    }
}
