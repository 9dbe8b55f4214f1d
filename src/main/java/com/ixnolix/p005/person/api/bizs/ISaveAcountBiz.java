/*
 * Contract for binding the payout account, given by holder name and account.
 */
package com.ixnolix.p005.person.api.bizs;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

public interface ISaveAcountBiz {
    /**
     * 绑定提现支付宝账号
     */
    void saveAcount(Context context, String name, String account, IResultCallback callBack);
}
