/*
 * Fetches the guest list for a uid: it sets up BaseBiz's apiService, then hands the getGuests call
 * and the callback to request.
 */
package com.ixnolix.p005.messages.api.biz.impl;

import android.content.Context;

import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.messages.api.biz.IGuestBiz;

public class GuestBiz extends BaseBiz implements IGuestBiz {

    @Override
    public void getGuests(Context context, String uid, IResultCallback resultCallback) {
        super.initAPIService();
        super.request(context, apiService.getGuests(uid), resultCallback);
    }
}
