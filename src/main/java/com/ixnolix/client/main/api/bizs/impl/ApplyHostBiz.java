package com.ixnolix.client.main.api.bizs.impl;

import android.content.Context;

import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.client.main.api.bizs.IApplyHostBiz;

import java.util.HashMap;
import java.util.Map;

public class ApplyHostBiz extends BaseBiz implements IApplyHostBiz {

    @Override
    public void applyHost(Context context, String videoUrl, IResultCallback ic) {
        super.initAPIService();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("url", videoUrl);
        super.request(context, apiService.authUserVideo(map), ic);
    }
}
