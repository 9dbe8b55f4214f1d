// Part of the IM SDK stand-in: a finished InvocationFuture; the callback gets the outcome as soon
// as it is set.
package com.netease.nimlib.cloud;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;

final class Result<T> implements InvocationFuture<T> {
    private final T value;
    private final int code;

    Result(T value, int code) {
        this.value = value;
        this.code = code;
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (code == 200) {
            callback.onSuccess(value);
        } else {
            callback.onFailed(code);
        }
    }
}
