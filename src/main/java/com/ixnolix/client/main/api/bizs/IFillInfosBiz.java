/*
 * Declares the request that submits a user's profile details, with the outcome delivered through
 * an IResultCallback.
 */
package com.ixnolix.client.main.api.bizs;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

public interface IFillInfosBiz {

    /**
     * 完善信息
     */
    public void fillInfos(Context context, int type, String head_url, String tone, int gender, String birthday, String city, String about_me, String pic, IResultCallback ic);

}
