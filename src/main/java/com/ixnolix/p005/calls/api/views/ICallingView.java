package com.ixnolix.p005.calls.api.views;

/**
 * Receives videoEnd's outcome: server duration and charged corn, or an error message.
 */
public interface ICallingView {
    void videoFailure(String errorMsg);

    void videoEndSuccess(int duration, int corn);
}
