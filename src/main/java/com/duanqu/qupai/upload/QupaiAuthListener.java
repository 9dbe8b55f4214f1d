/*
 * Callbacks for the outcome of an auth request: a response code with token, or an error.
 */
package com.duanqu.qupai.upload;

public interface QupaiAuthListener {
    void onAuthComplte(int responseCode, String accessToken);

    void onAuthError(int errorCode, String message);
}
