/*
 * Paired success and failure callbacks for registering, finding a password and requesting an SMS.
 */
package com.ixnolix.p005.main.api.views;

public interface IRegistView {
    void onRegistSuccess(String s);

    void onRegistFailure(String msg);

    void onFindPasswordSuccess(String s);

    void onFindPasswordFailure(String msg);

    void onGetSmsSuccess(String s);

    void onGetSmsFailure(String msg);
}
