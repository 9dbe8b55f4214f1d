package com.ixnolix.p005.person.api.bizs;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

/**
 * Blacklist requests. cancelBlacks takes every entry to remove as a single string.
 */
public interface IBlacklistBiz {
    /**
     * 请求黑名单列表
     * @param context
     * @param callBack
     */
    void getList(Context context, IResultCallback callBack);

    /**
     * 解除黑名单
     * @param context
     * @param list
     * @param callBack
     */
    void cancelBlacks(Context context, String list, IResultCallback callBack);

}
