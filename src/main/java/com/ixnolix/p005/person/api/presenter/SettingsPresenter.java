package com.ixnolix.p005.person.api.presenter;

import android.content.Context;

import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.person.api.bizs.IChangeFillInfosBiz;
import com.ixnolix.p005.person.api.bizs.ISettingsBiz;
import com.ixnolix.p005.person.api.bizs.impl.ChangeFillInfosBiz;
import com.ixnolix.p005.person.api.bizs.impl.SettingsBiz;
import com.ixnolix.p005.person.api.views.ISetttingsView;

/**
 * Holds the verification switches and profile editing for the settings screen. Unlike
 * ChangeFillInfosPresenter, a successful edit here does not write the reply into the account
 * cache.
 */
public class SettingsPresenter {

    private ISetttingsView setttingsView = null;
    private ISettingsBiz settingsBiz = null;
    private IChangeFillInfosBiz fillInfosBiz = null;

    /**
     * 构造设置Presenter
     *
     * @param setttingsView
     */
    public SettingsPresenter(ISetttingsView setttingsView) {
        this.setttingsView = setttingsView;
        settingsBiz = new SettingsBiz();
        fillInfosBiz = new ChangeFillInfosBiz();
    }

    /**
     * 需要权限开关
     *
     * @param context
     * @param verifystate 1为需要验证    0为不需要验证
     * @param needid      1为需要身份证实名认证  0为不需要
     */
    public void swithOff(Context context, String verifystate, String needid) {
        // verifystate and needid are the strings "1" or "0". Both go in one request, so both
        // switches are always sent together.
        settingsBiz.switchOff(context, verifystate, needid, new IResultCallback() {
            @Override
            public void failure(int err, String reason) {
                setttingsView.openVerifyFailure(reason);
            }

            @Override
            public void success(String result) {
                BaseResultInfo baseResultInfo = new BaseResultInfo(result);
                if (baseResultInfo.isSuccess()) {
                    setttingsView.openVerifySuccess(baseResultInfo.getMsg());
                } else {
                    // A rejection goes through failure() and ends in openVerifyFailure with the
                    // server message.
                    failure(baseResultInfo.getErr(), baseResultInfo.getMsg());
                }
            }
        });
    }

    /**
     * 修改资料
     *  @param picture
     * @param name
     * @param sex
     * @param age
     * @param city
     * @param interest
     * @param wxid
     * @param qqid
     * @param aliid
     * @param music_url
     * @param music_dur
     * @param extbook
     */
    public void fillInfos(Context context, String picture, String name, String sex, String age,
                          String city, String interest, String wxid, String qqid, String aliid,String music_url,String music_dur,String extbook) {
        //显示加载框
        ProgressMaker.showProgressDialog(context);
        // The dialog opened above is closed first in both callbacks, so it never outlives the
        // request.
        fillInfosBiz.fillInfos(context, picture, name, sex, age, city, interest, wxid, qqid, aliid,music_url,music_dur,extbook, new IResultCallback() {
            @Override
            public void success(String result) {
                //关闭ProgressDialog
                ProgressMaker.cancelProgressDialog();
                BaseResultInfo baseResultInfo = new BaseResultInfo(result);
                if (baseResultInfo.isSuccess()) {
                    setttingsView.editInfoSuccess(baseResultInfo.getMsg());
                } else {
                    // The dialog is already closed at this point. failure() closes it again and
                    // reports through editInfoFailure.
                    failure(baseResultInfo.getErr(), baseResultInfo.getMsg());
                }
            }

            @Override
            public void failure(int err, String reason) {
                //关闭ProgressDialog
                ProgressMaker.cancelProgressDialog();
                setttingsView.editInfoFailure(reason);
            }
        });
    }
}
