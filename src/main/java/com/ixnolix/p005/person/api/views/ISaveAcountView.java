/*
 * Callbacks reporting the outcome of saving an account, each as a message.
 */
package com.ixnolix.p005.person.api.views;

public interface ISaveAcountView {
    void saveAcountSuccess(String msg);

    void saveAcountFailure(String msg);
}
