package com.ixnolix.cnlib.common.http;

/**
 * Result of a request handed from a presenter to its view.
 */
public interface ResponseBeanToPresenter {

    void onSuccess(Object obj, String description);

    void onError(int errorCode, String msg, String description);

    void onException(Throwable exception);
}
