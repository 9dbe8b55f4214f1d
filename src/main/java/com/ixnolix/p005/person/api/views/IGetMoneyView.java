/*
 * Callbacks reporting the success or failure message of a get-money request.
 */
package com.ixnolix.p005.person.api.views;

public interface IGetMoneyView {
    void getMoneySuccess(String msg);

    void getMoneyFailure(String msg);
}
