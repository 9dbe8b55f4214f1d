/*
 * Contract for recharging: listing purchasable goods and creating a payment order for one of them.
 */
package com.ixnolix.p005.person.api.bizs;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

/**
 * 充值：商品列表与下单
 */
public interface IChargeBiz {
    /**
     * Lists the goods that can be bought.
     */
    void getGoodsList(Context context, IResultCallback callBack);

    /**
     * @param payType alipay 或 wx
     */
    void createOrderInfo(Context context, String gid, String payType, IResultCallback callBack);
}
