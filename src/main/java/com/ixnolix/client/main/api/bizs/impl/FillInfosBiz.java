/*
 * Sends the profile submission by packing the arguments into a parameter map. It logs that map as
 * JSON and hands the fillUserInfos call to the BaseBiz request helper, which reports to the
 * callback.
 */
package com.ixnolix.client.main.api.bizs.impl;

import android.content.Context;

import com.ixnolix.cnlib.common.until.log.LogUtil;
import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.app.common.utils.MapToJsonUtil;
import com.ixnolix.client.main.api.bizs.IFillInfosBiz;

import java.util.HashMap;
import java.util.Map;

public class FillInfosBiz extends BaseBiz implements IFillInfosBiz {

    public void fillInfos(Context context, int type, String head_url, String tone, int gender, String birthday, String city, String about_me, String pic, IResultCallback ic) {
        // Runs before apiService is read below, the same order every Biz method here follows.
        super.initAPIService();
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("head_url", head_url);
        map.put("tone", tone);
        map.put("gender", gender);
        map.put("birthday", birthday);
        map.put("city", city);
        // A null about_me is sent as an empty string rather than left out.
        map.put("about_me", about_me == null ? "" : about_me);
        // pic is sent only when non-empty; otherwise the key is absent from the map.
        if (!StringUtil.isEmpty(pic)) {
            map.put("pic", pic);
        }

        LogUtil.d("FillInfosBiz", MapToJsonUtil.toJsonStr(map));
        super.request(context, apiService.fillUserInfos(map), ic);
    }

}
