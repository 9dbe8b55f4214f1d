/*
 * Declares one parameterless request for public configuration, whose result comes back through an
 * IResultCallback.
 */
package com.ixnolix.client.main.api.bizs;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

public interface IWelcomeBiz {

    /**
     * 获取公共配置(sms_keycode)
     */
    public void getSmsKeyCode(Context context, IResultCallback ic);

}
