/*
 * Declares the login requests: phone and password login, a phone number check, and login with a
 * WeChat token; each reports its outcome through the passed IResultCallback.
 */
package com.ixnolix.client.main.api.bizs;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

public interface ILoginBiz {

    /**
     * 根据手机号和密码登录
     */
    public void loginByPhone(Context context, String phone, String password, IResultCallback ic);

    /**
     * 校验手机号
     */
    public void checkMobile(Context context, String phone, IResultCallback ic);

    /**
     * 根据微信登录
     */
    public void longByWechat(Context context, String token, String type, String unionId, IResultCallback ic);

}
