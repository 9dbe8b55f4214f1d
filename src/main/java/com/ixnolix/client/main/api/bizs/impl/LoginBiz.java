/*
 * Sends the login requests through BaseBiz: each method prepares the API service, builds its
 * arguments, and passes the resulting call with the callback to the shared request helper.
 */
package com.ixnolix.client.main.api.bizs.impl;

import android.content.Context;

import com.ixnolix.cnlib.common.until.log.LogUtil;
import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.app.common.utils.MapToJsonUtil;
import com.ixnolix.client.main.api.bizs.ILoginBiz;

import java.util.HashMap;
import java.util.Map;

public class LoginBiz extends BaseBiz implements ILoginBiz {

    @Override
    public void loginByPhone(Context context, String phone, String password, IResultCallback ic) {
        super.initAPIService();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        map.put("password", password);
        super.request(context, apiService.loginByPhone(map), ic);
    }

    /**
     * Unlike the other calls, the phone number is passed straight to the API method rather than in
     * a map.
     */
    public void checkMobile(Context context, String phone, IResultCallback ic) {
        super.initAPIService();
        super.request(context, apiService.checkMobile(phone), ic);
    }

    public void longByWechat(Context context, String token, String type, String unionId, IResultCallback ic) {
        super.initAPIService();
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", token);
        map.put("type", type);
        map.put("unionId", unionId);

        // the access token is kept out of the log
        Map<String, Object> logMap = new HashMap<>(map);
        logMap.remove("access_token");
        LogUtil.d("LoginBiz", MapToJsonUtil.toJsonStr(logMap));

        super.request(context, apiService.loginByWechat(map), ic);
    }

}
