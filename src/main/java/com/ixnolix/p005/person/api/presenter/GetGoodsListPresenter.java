/*
 * Loads the recharge goods options and creates a payment order for a chosen good. getGoodsList
 * refills the caller's list and reports it together with the cached account balance and the WeChat
 * pay flag from SysPreferences. createOrder forwards the good id and payment type and hands the
 * reply's objs to the view. Both methods treat err 200 as acceptance. getGoodsList sends a
 * rejection through failure() to getGoodsListFailure, while createOrder reports it straight to
 * createOrderFail.
 */
package com.ixnolix.p005.person.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.config.preference.SysPreferences;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.person.api.bizs.IChargeBiz;
import com.ixnolix.p005.person.api.bizs.impl.GetGoodsListBiz;
import com.ixnolix.p005.person.api.model.GoodsModel;
import com.ixnolix.p005.person.api.views.IChargeView;

import java.util.ArrayList;

public class GetGoodsListPresenter {
    private IChargeView chargeView = null;
    private IChargeBiz chargeBiz = null;

    /**
     * 初始化充值View
     *
     * @param chargeView
     */
    public GetGoodsListPresenter(IChargeView chargeView) {
        this.chargeView = chargeView;
        this.chargeBiz = new GetGoodsListBiz();
    }

    /**
     * 获取商品列表
     *
     * @param context
     * @param models
     */
    public void getGoodsList(Context context, final ArrayList<GoodsModel> models) {
        // models is the caller's list. It is cleared and refilled in place, and the same instance
        // is passed to getGoodsListSuccess.
        chargeBiz.getGoodsList(context, new IResultCallback() {
            @Override
            public void failure(int err, String reason) {
                chargeView.getGoodsListFailure(reason);
            }

            @Override
            public void success(String result) {
                BaseResultInfo baseResultInfo = new BaseResultInfo(result);
                if (baseResultInfo.getErr() == 200) {
                    /*解析商品列表*/
                    models.clear();
                    JSONObject items = (JSONObject) baseResultInfo.getItems();
                    JSONArray list = items.getJSONArray("list");
                    if (list == null || list.size() <= 0) {
                        chargeView.getGoodsListFailure("获取充值设置选项失败");
                        return;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject jsonObject = list.getJSONObject(i);
                        GoodsModel goodsModel = new GoodsModel();
                        goodsModel.parseJson(jsonObject);
                        models.add(goodsModel);
                    }
                    // The balance comes from the locally cached user info, not from this reply,
                    // and whatever getBalance returns is converted to a string with
                    // String.valueOf.
                    chargeView.getGoodsListSuccess(models, String.valueOf(NimAgent.getIntance().getAccountCache().getUserInfo().getBalance()), SysPreferences.getIsWechatPay());
                } else {
                    failure(baseResultInfo.getErr(), baseResultInfo.getMsg());
                }
            }
        });
    }

    /**
     * 充值
     *
     * @param context
     * @param gid
     */
    public void createOrder(Context context, String gid, String d_paytype) {
        // gid and d_paytype are passed to the biz unchanged; the presenter does not check either
        // value.
        chargeBiz.createOrderInfo(context, gid,d_paytype, new IResultCallback() {
            @Override
            public void failure(int err, String reason) {
                chargeView.createOrderFail(reason);
            }

            @Override
            public void success(String result) {
                BaseResultInfo baseResultInfo = new BaseResultInfo(result);
                if (baseResultInfo.getErr() == 200) {
                    chargeView.createOrder(baseResultInfo.getObjs());
                } else {
                    // A rejection goes straight to createOrderFail, without going through
                    // failure().
                    chargeView.createOrderFail(baseResultInfo.getMsg());
                }
            }
        });
    }
}
