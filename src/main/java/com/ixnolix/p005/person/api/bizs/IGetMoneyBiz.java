/*
 * Contract for a withdrawal request, given as an amount of coins.
 */
package com.ixnolix.p005.person.api.bizs;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

public interface IGetMoneyBiz {
    /**
     * 提现
     * @param corn 提现的撩币数
     */
    void getMoney(Context context, int corn, IResultCallback callBack);
}
