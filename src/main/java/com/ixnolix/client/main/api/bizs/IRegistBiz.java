/*
 * Declares the phone-based account requests: fetching an SMS verification code, registering, and
 * setting a new password with a code. Every outcome is reported asynchronously through
 * IResultCallback.
 */
package com.ixnolix.client.main.api.bizs;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

public interface IRegistBiz {

    /**
     * 获取手机短信验证码
     */
    public void getSmsAuthCode(Context context, String phone, boolean forForget, String sign, String conv_time, String ifa, IResultCallback ic);

    /**
     * 注册
     */
    public void regist(Context context, String phone, String code, String password, IResultCallback ic);

    /**
     * 修改密码
     */
    public void findPassword(Context context, String phone, String code, String password, IResultCallback ic);
}
