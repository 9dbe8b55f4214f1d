/*
 * Loads the blocked-user list and removes a single block, turning each server reply into calls on
 * the view. Each public method hands its request to the IBlacklistBiz created in the constructor
 * and passes an anonymous IResultCallback. That callback's success() wraps the raw reply in
 * BaseResultInfo and either reports the parsed result or routes a rejected reply into its own
 * failure(). Because of this, transport errors and server rejections both reach the view as
 * doFailure with a message. The presenter keeps no request state between calls.
 */
package com.ixnolix.p005.person.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.person.api.bizs.IBlacklistBiz;
import com.ixnolix.p005.person.api.bizs.impl.BlacklistBiz;
import com.ixnolix.p005.person.api.model.BlacksVo;
import com.ixnolix.p005.person.api.views.IBlacklistView;

import java.util.ArrayList;
import java.util.List;

public class BlacklistPresenter {

    private IBlacklistView blacklistView = null;
    private IBlacklistBiz blacklistBiz = null;

    /**
     * 构造黑名单Presenter
     *
     * @param blacklistView
     */
    public BlacklistPresenter(IBlacklistView blacklistView) {
        this.blacklistView = blacklistView;
        blacklistBiz = new BlacklistBiz();
    }

    /**
     * 获取黑名单列表
     *
     * @param context
     */
    public void getList(Context context) {
        blacklistBiz.getList(context, new IResultCallback() {
            @Override
            public void failure(int err, String reason) {
                blacklistView.doFailure(reason);
            }

            @Override
            public void success(String result) {
                BaseResultInfo baseResultInfo = new BaseResultInfo(result);
                if (baseResultInfo.isSuccess()) {
                    JSONArray items = (JSONArray) baseResultInfo.getItems();
                    /*分别解析*/
                    List<BlacksVo> list = null;
                    for (int i = 0; i < items.size(); i++) {
                        JSONObject jsonObject = items.getJSONObject(i);
                        BlacksVo blacksVo = new BlacksVo();
                        blacksVo.parseJson(jsonObject);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.add(blacksVo);
                    }
                    blacklistView.getListSuccess(list);
                } else {
                    // Calling the callback's own failure() makes a rejected reply end in doFailure
                    // with the server message, the same path a request error takes.
                    failure(baseResultInfo.getErr(), baseResultInfo.getMsg());
                }
            }
        });
    }

    /**
     * 取消屏蔽
     *
     * @param context
     * @param id
     */
    public void cancelBlacks(Context context, String id, final String position) {
        // position is not sent with the request; it is captured only to be handed back unchanged
        // in cancelBlacksSuccess together with the server message.
        blacklistBiz.cancelBlacks(context, id, new IResultCallback() {
            @Override
            public void failure(int err, String reason) {
                blacklistView.doFailure(reason);
            }

            @Override
            public void success(String result) {
                BaseResultInfo baseResultInfo = new BaseResultInfo(result);
                if (baseResultInfo.isSuccess()) {
                    blacklistView.cancelBlacksSuccess(baseResultInfo.getMsg(), position);
                } else {
                    failure(baseResultInfo.getErr(), baseResultInfo.getMsg());
                }
            }
        });
    }
}
