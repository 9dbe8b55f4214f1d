/*
 * Switches selling of a WeChat contact on or off for the current user and reports the result to
 * the view. saleWx passes needwx, the WeChat id and the price to ISaleWxBiz unchanged. An accepted
 * reply gives saleSuccess with the server message.
 */
package com.ixnolix.p005.person.api.presenter;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.person.api.bizs.ISaleWxBiz;
import com.ixnolix.p005.person.api.bizs.impl.SaleWxBiz;
import com.ixnolix.p005.person.api.views.ISaleWxView;

public class SaleWxPresenter {
    private ISaleWxView saleWxView = null;
    private ISaleWxBiz saleWxBiz = null;

    /**
     * 构造SaleWx页面
     *
     * @param saleWxView
     */
    public SaleWxPresenter(ISaleWxView saleWxView) {
        this.saleWxView = saleWxView;
        saleWxBiz = new SaleWxBiz();
    }

    /**
     * Sale or Cancel Sale
     *
     * @param needwx 1 售卖微信、0 取消售卖
     */
    public void saleWx(Context context, String needwx, String wx, String price) {
        // No argument is checked here; when needwx is "0", wx and price are still sent exactly as
        // given.
        saleWxBiz.wxSale(context, needwx, wx, price, new IResultCallback() {
            @Override
            public void failure(int err, String reason) {
                saleWxView.saleFailure(reason);
            }

            @Override
            public void success(String result) {
                BaseResultInfo baseResultInfo = new BaseResultInfo(result);
                if (baseResultInfo.isSuccess()) {
                    saleWxView.saleSuccess(baseResultInfo.getMsg());
                } else {
                    // A rejection goes through failure(), so the view sees only saleFailure with
                    // the server message.
                    failure(baseResultInfo.getErr(), baseResultInfo.getMsg());
                }
            }
        });

    }
}
