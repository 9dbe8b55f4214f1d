/*
 * Implements ICallingBiz by building each request from apiService and passing it, with the
 * caller's Context and callback, to the inherited request method. Every method follows the same
 * two steps.
 */
package com.ixnolix.p005.calls.api.bizs.impl;

import android.content.Context;

import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.calls.api.bizs.ICallingBiz;

public class CallingBiz extends BaseBiz implements ICallingBiz {


    @Override
    public void getUserMoneyInfosForCall(Context context, String userToken, IResultCallback callback) {
        // initAPIService is called before apiService is read in every method, so a new method here
        // should keep that order.
        super.initAPIService();
        // userToken is the only argument of getVideoCornPrice; CallingPresenter parses the reply.
        super.request(context, apiService.getVideoCornPrice(userToken), callback);
    }

    @Override
    public void videoAccept(Context context, long id, long timestamp, IResultCallback callback) {
        super.initAPIService();
        super.request(context, apiService.videoAccept(id, timestamp), callback);
    }

    @Override
    public void videoEnd(Context context, long id, int duration, IResultCallback callback) {
        super.initAPIService();
        // duration is sent as given; the presenter passes its second argument straight through.
        super.request(context, apiService.videoEnd(id, duration), callback);
    }

    @Override
    public void videoFailed(Context context, long id, IResultCallback callback) {
        super.initAPIService();
        super.request(context, apiService.videoFailed(id), callback);
    }

    @Override
    public void videoRejected(Context context, long id, IResultCallback callback) {
        super.initAPIService();
        super.request(context, apiService.videoRejected(id), callback);
    }

    @Override
    public void videoStart(Context context, String userId, IResultCallback callback) {
        super.initAPIService();
        super.request(context, apiService.videoStart(userId), callback);
    }
}
