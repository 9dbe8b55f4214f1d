/*
 * Callbacks reporting the outcome of a sale request as a message.
 */
package com.ixnolix.p005.person.api.views;

public interface ISaleWxView {
    void saleSuccess(String msg);

    void saleFailure(String msg);
}
