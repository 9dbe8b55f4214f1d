/*
 * Loads the user's own profile and changes two video settings. getUserInfo fetches the profile
 * through TaUserInfoBiz, merges it over the stored login record, saves the result in the NimAgent
 * account cache and passes the cache's user info to the view. canselOpenVideo and
 * actionCalcVideoCorn send their change through ChangeFillInfosBiz and share one callback that
 * starts getUserInfo when the server accepts. As a result, the view's onSuccess carries the
 * refreshed profile rather than the change result. Every failure on either path reaches the view
 * through onError with a null third argument.
 */
package com.ixnolix.p005.person.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.cnlib.common.http.ResponseBeanToPresenter;
import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.config.preference.SysPreferences;
import com.ixnolix.p005.home.api.bizs.ITaUserInfoBiz;
import com.ixnolix.p005.home.api.bizs.impl.TaUserInfoBiz;
import com.ixnolix.p005.person.api.bizs.IChangeFillInfosBiz;
import com.ixnolix.p005.person.api.bizs.impl.ChangeFillInfosBiz;

/**
 * 我的页面：拉取自己的资料，关闭视频聊天，修改视频价格。修改成功后重新拉取资料。
 */
public class GetUserInfoPresenter {

    private ResponseBeanToPresenter view = null;
    private IChangeFillInfosBiz fillInfosBiz = null;
    private ITaUserInfoBiz userInfoBiz = null;

    public GetUserInfoPresenter(ResponseBeanToPresenter view) {
        this.view = view;
        fillInfosBiz = new ChangeFillInfosBiz();
        userInfoBiz = new TaUserInfoBiz();
    }

    public void getUserInfo(Context context, String uid) {
        userInfoBiz.getTaInfo(context, uid, new IResultCallback() {
            @Override
            public void success(String result) {
                BaseResultInfo info = new BaseResultInfo(result);
                // A reply that is marked failed, or whose items are not a JSON object (an array or
                // null, for example), goes through failure so the view gets the server's own err
                // and msg.
                if (!info.isSuccess() || !(info.getItems() instanceof JSONObject)) {
                    failure(info.getErr(), info.getMsg());
                    return;
                }
                // 合并进已存的登录资料（保留 token 等登录时才有的字段）
                String stored = SysPreferences.getUserAccessInfos();
                // When nothing is stored yet, the merge starts from an empty object. putAll then
                // lets server keys overwrite stored keys of the same name while stored-only keys
                // survive. For example, stored {token, nick:"a"} plus items {nick:"b"} gives
                // {token, nick:"b"}.
                JSONObject merged = StringUtil.isEmpty(stored) ? new JSONObject() : JSONObject.parseObject(stored);
                merged.putAll((JSONObject) info.getItems());
                NimAgent.getIntance().getAccountCache().saveUserInfos(merged, false);
                // The view receives what the cache returns after saving, not the raw items.
                view.onSuccess(NimAgent.getIntance().getAccountCache().getUserInfo(), info.getMsg());
            }

            @Override
            public void failure(int err, String msg) {
                view.onError(err, msg, null);
            }
        });
    }

    public void canselOpenVideo(Context context, String uid) {
        // The switch value "0" is hard-coded, so this method can only turn video off.
        fillInfosBiz.changeVideoSwitch(context, "0", reloadOnSuccess(context, uid));
    }

    public void actionCalcVideoCorn(Context context, String uid, String corn) {
        fillInfosBiz.changeVideoPrice(context, corn, reloadOnSuccess(context, uid));
    }

    /**
     * On an accepted change it calls getUserInfo again with the same context and uid. On a
     * rejected reply it reports the error and skips the reload.
     */
    private IResultCallback reloadOnSuccess(final Context context, final String uid) {
        return new IResultCallback() {
            @Override
            public void success(String result) {
                BaseResultInfo info = new BaseResultInfo(result);
                if (info.isSuccess()) {
                    getUserInfo(context, uid);
                } else {
                    failure(info.getErr(), info.getMsg());
                }
            }

            @Override
            public void failure(int err, String msg) {
                view.onError(err, msg, null);
            }
        };
    }
}
