/*
 * Connects the video upload and video check flows to a view. The upload base class reports results
 * through the two overridden hooks. authVideo sends a URL through the AuthVideoBiz built in the
 * constructor and turns its JSON reply into an AuthVideoInfo. Both success and failure paths
 * report to the IUploadVideoView passed at construction, so it must be non-null before work
 * starts.
 */
package com.ixnolix.p005.person.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.main.app.common.api.presenter.BaseUploadPresenter;
import com.ixnolix.p005.person.api.bizs.IAuthVideoBiz;
import com.ixnolix.p005.person.api.bizs.impl.AuthVideoBiz;
import com.ixnolix.p005.person.api.model.AuthVideoInfo;
import com.ixnolix.p005.person.api.views.IUploadVideoView;

public class UploadVideoPresenter extends BaseUploadPresenter {

    private IUploadVideoView uploadVideoView = null;
    private IAuthVideoBiz iAuthVideoBiz = null;

    public UploadVideoPresenter(IUploadVideoView view) {
        this.uploadVideoView = view;
        iAuthVideoBiz = new AuthVideoBiz();
    }


    @Override
    protected void uploadSuccess(String[] res) {
        // Only the first entry of the result array is passed on, so this hook expects at least one
        // result string.
        uploadVideoView.uploadVideoSuccess(res[0]);
    }

    @Override
    protected void uploadFailure(String msg) {
        uploadVideoView.uploadVideoFail(msg);
    }

    /**
     * 视频保测试
     */
    public void authVideo(Context context, String url) {
        iAuthVideoBiz.authVideo(context, url, new IResultCallback() {
            @Override
            public void success(String str) {
                BaseResultInfo baseResultInfo = new BaseResultInfo(str);
                if (baseResultInfo.isSuccess()) {
                    // The items payload is cast to a JSONObject, so the reply must carry an object
                    // there. Its status and url fields fill the info handed to the view with the
                    // reply message.
                    JSONObject jsonObject = (JSONObject) baseResultInfo.getItems();
                    AuthVideoInfo videoInfo = new AuthVideoInfo();
                    videoInfo.setStatus(jsonObject.getInteger("status"));
                    videoInfo.setUtl(jsonObject.getString("url"));
                    uploadVideoView.authVideoSuccess(videoInfo, baseResultInfo.getMsg());
                } else {
                    uploadVideoView.authVideoFail(baseResultInfo.getMsg());
                }
            }

            @Override
            public void failure(int errorNo, String msg) {
                // The error number is dropped here. The view sees only the message, the same as
                // for a reply that is not a success.
                uploadVideoView.authVideoFail(msg);
            }
        });
    }
}
