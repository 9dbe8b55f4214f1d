/*
 * Declares the two server calls used around chat sending: asking whether a user may send a
 * message, and reporting a message sent from uid to toUid.
 */
package com.ixnolix.p005.messages.api.biz;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

public interface IMessageBiz {

    void sendMessageAllowed(Context context, String uid, IResultCallback resultCallback);

    void noticeMessageSendSuccess(Context context, String uid, String toUid, IResultCallback resultCallback);
}
