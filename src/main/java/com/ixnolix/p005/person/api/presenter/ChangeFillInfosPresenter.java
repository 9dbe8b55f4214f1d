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

/**
 * Edits the profile. It extends BaseUploadPresenter, so picture upload results arrive through
 * uploadSuccess and uploadFailure.
 */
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
     * 编辑信息
     *
     * @param context
     * @param picture
     * @param name
     * @param sex
     * @param age
     * @param city
     * @param interest
     * @param wxid
     * @param qqid
     * @param aliid
     */
    public void fillInfos(Context context, String picture, String name, String sex, String age,
                          String city, String interest, String wxid, String qqid, String aliid, String music_url, String music_dur, String extbook) {
        fillInfosBiz.fillInfos(context, picture, name, sex, age, city, interest, wxid, qqid, aliid,music_url,music_dur,extbook, new IResultCallback() {
            @Override
            public void failure(int err, String msg) {
                fillInfosView.fillInfosFailure(msg);
            }

            @Override
            public void success(String result) {
                BaseResultInfo baseResultInfo = new BaseResultInfo(result);
                // On success the returned items are written to the account cache before the view
                // is told. Screens reading the cache then already see the new profile.
                if (baseResultInfo.isSuccess()) {
                    //保存本地用户信息
                    NimAgent.getIntance().getAccountCache().saveUserInfos((JSONObject) baseResultInfo.getItems(), false);
                    fillInfosView.fillInfosSuccess(baseResultInfo.getMsg());
                } else {
                    // A server rejection goes straight to fillInfosFailure, without going through
                    // failure().
                    fillInfosView.fillInfosFailure(baseResultInfo.getMsg());
                }
            }
        });
    }

    @Override
    protected void uploadSuccess(String[] result) {
        // result needs at least one element. The first URL becomes the head picture and is also
        // included in the full array passed as pictures.
        fillInfosView.uploadHeadSuccess(result[0]);      // 上传成功，更新头像
        fillInfosView.uploadPicsSuccess(result);// 上传图片
    }

    @Override
    protected void uploadFailure(String msg) {
        // Upload failures share the fillInfosFailure channel with edit failures.
        fillInfosView.fillInfosFailure(msg);
    }
}
