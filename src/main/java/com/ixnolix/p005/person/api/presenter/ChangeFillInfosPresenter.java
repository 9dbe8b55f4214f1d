/*
 * Submits edits to the user's profile and relays the results of BaseUploadPresenter uploads to the
 * profile view. fillInfos forwards every field to IChangeFillInfosBiz. On an accepted reply it
 * first writes the returned items into the account cache through NimAgent and only then calls
 * fillInfosSuccess, so the cache already holds the new values when the view is told. The
 * overridden upload hooks report through uploadHeadSuccess and uploadPicsSuccess, or through
 * fillInfosFailure.
 */
package com.ixnolix.p005.person.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.main.app.common.api.presenter.BaseUploadPresenter;
import com.ixnolix.p005.person.api.bizs.IChangeFillInfosBiz;
import com.ixnolix.p005.person.api.bizs.impl.ChangeFillInfosBiz;
import com.ixnolix.p005.person.api.views.IChangeFillInfosView;

public class ChangeFillInfosPresenter extends BaseUploadPresenter {

    private IChangeFillInfosBiz fillInfosBiz = null;
    private IChangeFillInfosView fillInfosView = null;

    /**
     * ChangeFillInfosPresenter
     *
     * @param fillInfosView
     */
    public ChangeFillInfosPresenter(IChangeFillInfosView fillInfosView) {
        this.fillInfosView = fillInfosView;
        fillInfosBiz = new ChangeFillInfosBiz();
    }

    /**
     * 编辑信息，参数与 IChangeFillInfosBiz.fillInfos 一一对应，null 的项不提交
     */
    public void fillInfos(Context context, String type, String isVideo, String videoPrice, String sex, String headImg,
                          String nickName, String birthday, String tags, String desc, String city, String pic) {
        fillInfosBiz.fillInfos(context, type, isVideo, videoPrice, sex, headImg, nickName, birthday, tags, desc, city, pic, new IResultCallback() {
            @Override
            public void failure(int err, String msg) {
                fillInfosView.fillInfosFailure(msg);
            }

            @Override
            public void success(String result) {
                BaseResultInfo baseResultInfo = new BaseResultInfo(result);
                if (baseResultInfo.isSuccess()) {
                    //保存本地用户信息
                    NimAgent.getIntance().getAccountCache().saveUserInfos((JSONObject) baseResultInfo.getItems(), false);
                    fillInfosView.fillInfosSuccess(baseResultInfo.getMsg());
                } else {
                    // A rejected reply calls fillInfosFailure directly instead of going through
                    // failure(); the view receives the same callback with the server message
                    // either way.
                    fillInfosView.fillInfosFailure(baseResultInfo.getMsg());
                }
            }
        });
    }

    @Override
    protected void uploadSuccess(String[] result) {
        // The first uploaded URL is taken as the new head image, and the whole array is also
        // passed on as pictures, so a single upload ["a"] triggers both uploadHeadSuccess("a") and
        // uploadPicsSuccess(["a"]); result needs at least one element.
        fillInfosView.uploadHeadSuccess(result[0]);      // 上传成功，更新头像
        fillInfosView.uploadPicsSuccess(result);// 上传图片
    }

    @Override
    protected void uploadFailure(String msg) {
        // Upload errors share fillInfosFailure with submission errors, so the view receives only a
        // message and cannot tell the two apart.
        fillInfosView.fillInfosFailure(msg);
    }
}
