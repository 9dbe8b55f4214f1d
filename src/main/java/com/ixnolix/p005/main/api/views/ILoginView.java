/*
 * Callbacks reporting whether a mobile number is registered, and the login outcome.
 */
package com.ixnolix.p005.main.api.views;

/**
 * 说明:LoginActivity视图操作
 */

public interface ILoginView {
    void checkMobileSuccess(boolean isRegisted);

    void checkMobileFailure(String msg);

    void loginSuccess(String s);

    void loginFailure(String msg);

}
