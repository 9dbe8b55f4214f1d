package com.ixnolix.p005.person.api.bizs;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

public interface ISettingsBiz {
    /**
     * 设置开关
     * @param verifystate 1为需要验证    0为不需要验证
     * @param needid      1为需要身份证实名认证  0为不需要
     */
    void switchOff(Context context, String verifystate, String needid, IResultCallback callBack);
}
