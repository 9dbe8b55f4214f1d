package com.ixnolix.p005.person.api.bizs;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

/**
 * Cash record list; created may be null, and the implementation then leaves it out.
 */
public interface ICashRecordBiz {
    /**
     * 请求提现记录列表
     * @param context
     * @param created
     * @param callBack
     */
    void getCashList(Context context, String created, IResultCallback callBack);

}
