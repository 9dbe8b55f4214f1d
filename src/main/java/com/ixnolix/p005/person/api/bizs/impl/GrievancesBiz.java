/*
 * Submits a user report, a refund appeal or feedback, choosing both the endpoint and the parameter
 * names from type. Each branch fills its own keys from the same arguments before the call is sent.
 */
package com.ixnolix.p005.person.api.bizs.impl;

import android.content.Context;

import com.ixnolix.cnlib.common.until.log.LogUtil;
import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.app.common.utils.MapToJsonUtil;
import com.ixnolix.p005.person.api.bizs.IGrievancesBiz;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class GrievancesBiz extends BaseBiz implements IGrievancesBiz {
    @Override
    public void submit(Context context, int type, long id, String formUid, String reasonsType, String content, String pic,String yxLogUrl, IResultCallback callBack) {
        super.initAPIService();
        Call call = null;
        Map<String, Object> params = new HashMap<>();
        // Type 1 reports a user: formUid becomes to_uid, reasonsType goes out as type, and pic is
        // put in even if null.
        if (type==1){
            params.put("to_uid", formUid);
            params.put("type",reasonsType);
            params.put("content", content);
            params.put("pic", pic);
            LogUtil.d("GrievancesBiz", MapToJsonUtil.toJsonStr(params));
            call = apiService.forbidPerson(params);
        }else if (type==2){
            params.put("id", id);
            params.put("reason_type",reasonsType);
            params.put("reason", content);
            params.put("url", pic);
            LogUtil.d("GrievancesBiz", MapToJsonUtil.toJsonStr(params));
            call = apiService.refundVideo(params);
        }else if (type==4){
            params.put("content",content);
            params.put("pic",pic);
            // The log address is added only when StringUtil.isEmpty reports it non-empty.
            if(!StringUtil.isEmpty(yxLogUrl))
            {
                params.put("yx_log_url",yxLogUrl);
            }
            call = apiService.feedBack(params);
        }
        // Any type other than 1, 2 or 4 leaves call null, so nothing is sent and the callback is
        // not invoked here.
        if (call!=null){
            super.request(context, call, callBack);
        }
    }
}
