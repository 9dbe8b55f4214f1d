/*
 * Receives the server text after an agreed or refused refund, or an error text.
 */
package com.ixnolix.p005.messages.api.view;

public interface IRefundView {

    void  agreeRefundSuccess(String msg);
    void  refuseRefundSuccess(String msg);

    void  operateRefundFailure(String  errorMsg);

}
