/*
 * Requests the amount of money for a given uid and reports it to the view as a string. On an
 * accepted reply, the "money" field of the items object is read as an integer and converted with
 * String.valueOf, so a value of 120 reaches getMoneySuccess as "120". A rejected reply or a
 * request failure goes to getMoneyFailure with its message.
 */
package com.ixnolix.p005.person.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.person.api.bizs.IGetMoneyBiz;
import com.ixnolix.p005.person.api.bizs.impl.GetMoneyBiz;
import com.ixnolix.p005.person.api.views.IGetMoneyView;

public class GetMyMoneyPresenter {

    private IGetMoneyView getMoneyView = null;
    private IGetMoneyBiz getMoneyBiz = null;

    /**
     * 构造获取我的金额Presenter
     *
     * @param getMoneyView
     */
    public GetMyMoneyPresenter(IGetMoneyView getMoneyView) {
        this.getMoneyView = getMoneyView;
        getMoneyBiz = new GetMoneyBiz();
    }

    /**
     * 获取我的金额
     */
    public void getMyMoney(Context context, int uid) {
        getMoneyBiz.getMoney(context, uid, new IResultCallback() {
            @Override
            public void failure(int err, String reason) {
                getMoneyView.getMoneyFailure(reason);
            }

            @Override
            public void success(String result) {
                BaseResultInfo baseResultInfo = new BaseResultInfo(result);
                if (baseResultInfo.isSuccess()) {
                    JSONObject items = (JSONObject) baseResultInfo.getItems();
                    // Because the value is held in an int, the view only ever receives a
                    // whole-number string with no decimal part.
                    int money = items.getInteger("money");
                    getMoneyView.getMoneySuccess(String.valueOf(money));
                } else {
                    getMoneyView.getMoneyFailure(baseResultInfo.getMsg());
                }
            }
        });
    }
}
