/*
 * Sends profile changes to one update endpoint, changeFillUserInfos, in three shapes: a video
 * price change and a video switch change, both with type 2, and a general fill-in that sends only
 * the fields it receives. Each method prepares the API service, builds the map, gets the call and
 * passes it to the base class's request.
 */
package com.ixnolix.p005.person.api.bizs.impl;

import android.content.Context;

import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.person.api.bizs.IChangeFillInfosBiz;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class ChangeFillInfosBiz extends BaseBiz implements IChangeFillInfosBiz {
    @Override
    public void changeVideoPrice(Context context, String videoPrice, IResultCallback callBack) {
        super.initAPIService();
        Map<String, Object> params = new HashMap<>();
        Call call = apiService.changeFillUserInfos(params);
        // Type is the integer 2 here, whereas fillInfos sends the caller's type string as given.
        params.put("type", 2);
        params.put("video_corn_price", videoPrice);
        super.request(context, call, callBack);
    }

    @Override
    public void changeVideoSwitch(Context context, String isVideo, IResultCallback callBack) {
        super.initAPIService();
        Map<String, Object> params = new HashMap<>();
        Call call = apiService.changeFillUserInfos(params);
        params.put("type", 2);
        params.put("is_video", isVideo);
        super.request(context, call, callBack);
    }

    @Override
    public void fillInfos(Context context, String type, String isVideo, String videoPrice, String sex, String headImg, String nickName, String birthday, String tags, String desc, String city, String pic, IResultCallback callBack) {
        super.initAPIService();
        Map<String, Object> params = new HashMap<>();
        // A gender of "0" is treated like null and left out, so gender is sent only when it holds
        // some other value.
        if (sex!=null && !sex.equals("0")){
            params.put("gender", sex);
        }
        // Every other field follows one rule: null leaves the key out, while any non-null value,
        // even an empty string, is sent. Calling with only nickName "A" sends just {nickname: A}.
        if (headImg!=null){
            params.put("head_url", headImg);
        }
        if (nickName!=null){
            params.put("nickname", nickName);
        }
        if (birthday!=null){
            params.put("birthday", birthday);
        }
        if (tags!=null){
            params.put("tags", tags);
        }
        if (desc!=null){
            params.put("about_me", desc);
        }
        if (city!=null){
            params.put("city", city);
        }
        if (pic!=null){
            params.put("pic", pic);
        }
        if (type!=null){
            params.put("type", type);
        }
        if (isVideo!=null){
            params.put("is_video", isVideo);
        }
        if (videoPrice!=null){
            params.put("video_corn_price", videoPrice);
        }
        Call call = apiService.changeFillUserInfos(params);
        super.request(context, call, callBack);
    }
}
