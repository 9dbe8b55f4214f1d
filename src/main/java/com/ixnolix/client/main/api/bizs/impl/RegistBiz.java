/*
 * Sends the SMS code, registration and password reset requests. Each builds a parameter map and
 * passes the chosen API call with the callback to the BaseBiz request helper.
 */
package com.ixnolix.client.main.api.bizs.impl;

import android.content.Context;

import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.client.main.api.bizs.IRegistBiz;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class RegistBiz extends BaseBiz implements IRegistBiz {

    @Override
    public void getSmsAuthCode(Context context, String phone, boolean isForget, String sign, String conv_time, String ifa, IResultCallback ic) {
        super.initAPIService();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        map.put("sign", sign);
        map.put("conv_time", conv_time);
        map.put("ifa", ifa);
        // sms_channel is always sent as 0, whatever the caller passes.
        map.put("sms_channel", 0);
        // true selects the forgot-password code endpoint, false the registration one; the
        // parameter map is identical for both.
        Call call = isForget ? apiService.getSmsAuthCodeForForget(map) : apiService.getSmsAuthCodeForRegist(map) ;
        super.request(context, call, ic);
    }

    @Override
    public void regist(Context context, String phone, String code, String password, IResultCallback ic) {
        super.initAPIService();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("password", password);
        super.request(context, apiService.regist(map), ic);
    }

    @Override
    public void findPassword(Context context, String phone, String code, String password, IResultCallback ic) {
        // Builds the same phone, code and password map as regist; only the endpoint differs.
        super.initAPIService();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("password", password);
        super.request(context, apiService.findPassword(map), ic);
    }

}
