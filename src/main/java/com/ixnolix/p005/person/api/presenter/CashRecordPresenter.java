/*
 * Fetches one page of cash records and gives the view the total count and the raw record array.
 * The CashRecordBiz is created on the first getCashList call and reused for later pages. isRefresh
 * plays no part in the request and is only echoed back to getCashListSuccess unchanged.
 */
package com.ixnolix.p005.person.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.person.api.bizs.ICashRecordBiz;
import com.ixnolix.p005.person.api.bizs.impl.CashRecordBiz;
import com.ixnolix.p005.person.api.views.ICashRecordView;

public class CashRecordPresenter {
    private ICashRecordView cashRecordView = null;
    private ICashRecordBiz cashRecordBiz = null;

    /**
     * 构造Presenter
     *
     * @param cashRecordView
     */
    public CashRecordPresenter(ICashRecordView cashRecordView) {
        this.cashRecordView = cashRecordView;
    }

    /**
     * 获取到金额列表
     *
     * @param context
     */
    public void getCashList(Context context, final boolean isRefresh, final String totalPage) {
        // Lazy creation: the biz field stays null until the first request, and the same instance
        // serves every later page.
        if (cashRecordBiz == null) {
            cashRecordBiz = new CashRecordBiz();
        }
        cashRecordBiz.getCashList(context, totalPage, new IResultCallback() {
            @Override
            public void failure(int err, String reason) {
                cashRecordView.getCashListFailure(reason);
            }

            @Override
            public void success(String result) {
                BaseResultInfo baseResultInfo = new BaseResultInfo(result);
                if (baseResultInfo.isSuccess()) {
                    JSONObject items = (JSONObject) baseResultInfo.getItems();
                    // count defaults to 0 when the key is missing; the value is read as a string,
                    // parsed as a float and then truncated, so "12.0" becomes 12 and "3.9" becomes
                    // 3.
                    int count = 0;
                    if (items.containsKey("count")) {
                        Float countFloat = Float.valueOf(items.getString("count"));
                        count = countFloat.intValue();
                    }
                    // list stays null when the reply has no "list" key, and otherwise is passed on
                    // as the raw JSONArray without being parsed into model objects.
                    JSONArray list = null;
                    if (items.containsKey("list")) {
                        list = items.getJSONArray("list");
                    }
                    cashRecordView.getCashListSuccess(count, list, isRefresh);
                } else {
                    failure(baseResultInfo.getErr(), baseResultInfo.getMsg());
                }
            }
        });
    }
}
