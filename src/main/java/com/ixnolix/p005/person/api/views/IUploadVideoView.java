/*
 * Callbacks for video work: the uploaded video's result string, the AuthVideoInfo from a check
 * with its message, or a failure message for either step.
 */
package com.ixnolix.p005.person.api.views;

import com.ixnolix.p005.person.api.model.AuthVideoInfo;

public interface IUploadVideoView {
    void uploadVideoSuccess(String result);
    void uploadVideoFail(String msg);

    void authVideoSuccess(AuthVideoInfo info,String msg);
    void authVideoFail(String msg);
}
