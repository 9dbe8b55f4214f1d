/*
 * Fetches the gifts the user has received by getting the call from the API service and passing it
 * to the base class's request along with the callback.
 */
package com.ixnolix.p005.person.api.bizs.impl;

import android.content.Context;

import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.person.api.bizs.IGetMyGiftBiz;

import retrofit2.Call;

public class GetMyGiftBiz extends BaseBiz implements IGetMyGiftBiz {
    @Override
    public void getGift(Context context, IResultCallback callBack) {
        super.initAPIService();
        Call call = apiService.getMyGiftList();
        super.request(context, call, callBack);
    }
}
