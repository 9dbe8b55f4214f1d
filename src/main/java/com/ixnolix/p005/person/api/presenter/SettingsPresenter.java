/*
 * Backs the settings screen: it toggles verification requirements through ISettingsBiz and
 * switches video chat on or off through the same ChangeFillInfosBiz request used for profile
 * edits. On success both methods echo a caller argument back to the view instead of reading it
 * from the reply: verifystate for the switch, and isVideo parsed as an int for the video status.
 * fillInfos shows a progress dialog before its request and closes it at the start of both callback
 * methods.
 */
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
        // A separate ChangeFillInfosBiz instance, so a video status change is sent as the same
        // request as a full profile edit.
        fillInfosBiz = new ChangeFillInfosBiz();
    }

    /**
     * 需要权限开关
     *
     * @param context
     * @param verifystate 1为需要验证    0为不需要验证
     * @param needid      1为需要身份证实名认证  0为不需要
     */
    public void swithOff(Context context, final String verifystate, String needid) {
        // needid is sent but never echoed back; only verifystate reaches switchOffSuccess, for
        // example "1" together with the server message.
        settingsBiz.switchOff(context, verifystate, needid, new IResultCallback() {
            @Override
            public void failure(int err, String reason) {
                setttingsView.switchOffFailure(reason);
            }

            @Override
            public void success(String result) {
                BaseResultInfo baseResultInfo = new BaseResultInfo(result);
                if (baseResultInfo.isSuccess()) {
                    setttingsView.switchOffSuccess(verifystate, baseResultInfo.getMsg());
                } else {
                    // A rejection goes through failure() and ends in switchOffFailure with the
                    // server message.
                    failure(baseResultInfo.getErr(), baseResultInfo.getMsg());
                }
            }
        });
    }

    /**
     * 修改视频聊天开关等资料，参数与 IChangeFillInfosBiz.fillInfos 一一对应
     */
    public void fillInfos(Context context, String type, final String isVideo, String videoPrice, String sex, String headImg,
                          String nickName, String birthday, String tags, String desc, String city, String pic) {
        //显示加载框
        ProgressMaker.showProgressDialog(context);
        fillInfosBiz.fillInfos(context, type, isVideo, videoPrice, sex, headImg, nickName, birthday, tags, desc, city, pic, new IResultCallback() {
            @Override
            public void success(String result) {
                //关闭ProgressDialog
                ProgressMaker.cancelProgressDialog();
                BaseResultInfo baseResultInfo = new BaseResultInfo(result);
                if (baseResultInfo.isSuccess()) {
                    // isVideo must be a decimal integer string: Integer.parseInt turns "1" into 1
                    // and throws NumberFormatException for anything else, including null.
                    setttingsView.changeVideoStatusSuccess(Integer.parseInt(isVideo));
                } else {
                    // The dialog is already closed at this point. failure() closes it again and
                    // reports through changeVideoStatusFailure.
                    failure(baseResultInfo.getErr(), baseResultInfo.getMsg());
                }
            }

            @Override
            public void failure(int err, String reason) {
                //关闭ProgressDialog
                ProgressMaker.cancelProgressDialog();
                setttingsView.changeVideoStatusFailure(reason);
            }
        });
    }
}
