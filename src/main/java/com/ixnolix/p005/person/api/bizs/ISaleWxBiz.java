package com.ixnolix.p005.person.api.bizs;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

public interface ISaleWxBiz {
    /**
     * @param needwx 1 售卖微信、0 取消售卖
     * @param wx     微信号
     * @param price  价格（分）
     */
    void wxSale(Context context, String needwx, String wx, String price, IResultCallback callBack);
}
