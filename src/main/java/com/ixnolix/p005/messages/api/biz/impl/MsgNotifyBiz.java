/*
 * Implements the notification requests on BaseBiz. Each method sets up apiService first and then
 * passes the matching call, with the callback, to request. Results come back through the callback,
 * not as return values.
 */
package com.ixnolix.p005.messages.api.biz.impl;

import android.content.Context;

import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.messages.api.biz.IMsgNotifyBiz;

public class MsgNotifyBiz extends BaseBiz implements IMsgNotifyBiz {

    @Override
    public void getSysMsgList(Context context, IResultCallback resultCallback) {
        // initAPIService has to run first, because the next line reads apiService.
        super.initAPIService();
        super.request(context, apiService.getSysMsgList(), resultCallback);
    }

    @Override
    public void getRefundMsgList(Context context, IResultCallback resultCallback) {
        super.initAPIService();
        super.request(context, apiService.getRefundMsgList(), resultCallback);
    }

    @Override
    public void agreeRefund(Context context, int id, IResultCallback resultCallback) {
        super.initAPIService();
        super.request(context, apiService.refundAgree(id), resultCallback);
    }

    @Override
    public void refuseRefund(Context context, int id, IResultCallback resultCallback) {
        super.initAPIService();
        super.request(context, apiService.refundRefuse(id), resultCallback);
    }
}
