/*
 * Callbacks reporting the message from a log upload, on success or on failure.
 */
package com.ixnolix.p005.person.api.views;

public interface ILogView {
    void upLogSuccess(String msg);

    void upLogFailure(String msg);
}
