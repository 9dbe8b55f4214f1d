/*
 * Implements the message calls on top of BaseBiz. Each method first prepares the inherited API
 * service, then hands the built call and the caller's callback to the inherited request helper.
 */
package com.ixnolix.p005.messages.api.biz.impl;

import android.content.Context;

import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.messages.api.biz.IMessageBiz;

public class MessageBiz extends BaseBiz implements IMessageBiz{

    @Override
    public void sendMessageAllowed(Context context, String uid, IResultCallback resultCallback) {
        // apiService is read on the very next line, so the service is prepared first on every
        // call.
        super.initAPIService();
        super.request(context,apiService.toKoufeiSendMessage(uid),resultCallback);
    }

    @Override
    public void noticeMessageSendSuccess(Context context, String uid, String toUid, IResultCallback resultCallback) {
        super.initAPIService();
        // The same order applies here; the callback may be null, as MessagePresenter passes it.
        super.request(context,apiService.majiaAutoSendMessage(uid,toUid),resultCallback);
    }


}
