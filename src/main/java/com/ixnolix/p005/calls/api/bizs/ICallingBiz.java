/*
 * Declares the server requests behind a video call: fetching the caller's balance and price, then
 * starting, accepting, rejecting, failing and ending a call, each reporting through an
 * IResultCallback.
 */
package com.ixnolix.p005.calls.api.bizs;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

public interface ICallingBiz {
    void getUserMoneyInfosForCall(Context context, String userId, IResultCallback callback);

    void videoAccept(Context context, long id, long timestamp, IResultCallback callback);

    void videoEnd(Context context, long id, int duration, IResultCallback callback);

    void videoFailed(Context context, long id, IResultCallback callback);

    void videoRejected(Context context, long id, IResultCallback callback);

    void videoStart(Context context, String userId, IResultCallback callback);
}
