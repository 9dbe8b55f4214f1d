// Stand-in for the IM SDK's asynchronous result handle: the callback gets the result once it is set.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
