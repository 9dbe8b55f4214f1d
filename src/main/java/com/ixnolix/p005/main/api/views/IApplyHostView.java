/*
 * Callbacks a view implements to receive the outcome of a host application and a video upload.
 */
package com.ixnolix.p005.main.api.views;

import com.ixnolix.p005.person.api.model.AuthVideoInfo;

public interface IApplyHostView {
    void applyHostSuccess(AuthVideoInfo authVideoInfo, String tips);
    void applyHostFailure(String msg);

    void uploadVideoSuccess(String url);
    void uploadVideoFailure(String msg);
}
