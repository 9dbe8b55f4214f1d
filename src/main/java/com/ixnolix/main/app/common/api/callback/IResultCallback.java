/*
 * Two-way outcome handler: a raw result string on success, or an error code and a message on
 * failure.
 */
package com.ixnolix.main.app.common.api.callback;

public interface IResultCallback {
    void success(String result);

    void failure(int err, String msg);
}
