/*
 * Declares one call that requests the user's received gifts, with the outcome reported through a
 * result callback.
 */
package com.ixnolix.p005.person.api.bizs;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

public interface IGetMyGiftBiz {
    /**
     * 请求收到的礼物
     * @param context
     * @param callBack
     */
    void getGift(Context context, IResultCallback callBack);

}
