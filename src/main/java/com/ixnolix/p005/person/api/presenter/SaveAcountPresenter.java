/*
 * Saves a withdrawal account, given as a name plus an account string, and keeps the cached account
 * in step with the server. On an accepted reply the returned items, when they are a JSONObject,
 * are written to the account cache through NimAgent before saveAcountSuccess is called. A rejected
 * reply is passed to the callback's own failure(), so the view receives saveAcountFailure with the
 * server message.
 */
package com.ixnolix.p005.person.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.p005.app.agent.NimAgent;

import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.person.api.bizs.ISaveAcountBiz;
import com.ixnolix.p005.person.api.bizs.impl.SaveAcountBiz;
import com.ixnolix.p005.person.api.views.ISaveAcountView;

public class SaveAcountPresenter {
    private ISaveAcountView acountView = null;
    private ISaveAcountBiz acountBiz = null;

    /**
     * 构造SaveAcount页面
     *
     * @param acountView
     */
    public SaveAcountPresenter(ISaveAcountView acountView) {
        this.acountView = acountView;
        acountBiz = new SaveAcountBiz();
    }

    /**
     * Fill Acount
     *
     * @param name
     * @param aliacount
     */
    public void saveAcount(Context context, String name, String aliacount) {
        acountBiz.saveAcount(context, name, aliacount, new IResultCallback() {
            @Override
            public void failure(int err, String reason) {
                acountView.saveAcountFailure(reason);
            }

            @Override
            public void success(String result) {
                BaseResultInfo baseResultInfo = new BaseResultInfo(result);
                if (baseResultInfo.isSuccess()) {
                    // 绑定后的提现账号写入缓存，提现页面据此显示
                    if (baseResultInfo.getItems() instanceof JSONObject) {
                        // The instanceof check is false for null and for array items; in those
                        // cases the cache is left unchanged and success is still reported.
                        NimAgent.getIntance().getAccountCache().changePayAccount((JSONObject) baseResultInfo.getItems());
                    }
                    acountView.saveAcountSuccess(baseResultInfo.getMsg());
                } else {
                    failure(baseResultInfo.getErr(), baseResultInfo.getMsg());
                }
            }
        });

    }
}
