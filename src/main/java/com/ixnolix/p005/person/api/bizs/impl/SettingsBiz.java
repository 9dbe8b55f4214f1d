/*
 * Saves the two verification switches through the profile-edit endpoint. The result reaches the
 * callback through the base request helper.
 */
package com.ixnolix.p005.person.api.bizs.impl;

import android.content.Context;

import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.person.api.bizs.ISettingsBiz;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 接口中没有单独的开关路径，开关随资料一起保存（user/reg_user_info，type 2）
 */
public class SettingsBiz extends BaseBiz implements ISettingsBiz {
    @Override
    public void switchOff(Context context, String verifystate, String needid, IResultCallback callBack) {
        super.initAPIService();
        Map<String, Object> params = new HashMap<>();
        // Edit type 2 is sent as an integer here, together with both switch values.
        params.put("type", 2);
        // The switch values are passed as given, "1" or "0" per the interface's doc.
        params.put("verifystate", verifystate);
        params.put("needid", needid);
        Call call = apiService.changeFillUserInfos(params);
        super.request(context, call, callBack);
    }
}
