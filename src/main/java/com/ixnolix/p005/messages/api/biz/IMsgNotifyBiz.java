/*
 * Declares the system and refund message list requests, plus agreeing to or refusing the refund
 * with a given id; every answer comes through an IResultCallback.
 */
package com.ixnolix.p005.messages.api.biz;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

public interface IMsgNotifyBiz {

    void getSysMsgList(Context context, IResultCallback resultCallback);

    void getRefundMsgList(Context context, IResultCallback resultCallback);

    void agreeRefund(Context context, int id, IResultCallback resultCallback);

    void refuseRefund(Context context, int id, IResultCallback resultCallback);
}
