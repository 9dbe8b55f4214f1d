/*
 * Keeps the signed-in user's profile in memory and saves its raw JSON, account id and token in
 * SysPreferences. Login state depends only on the saved account and token being non-empty. Each
 * change method edits one key of the saved JSON and then the loaded UserInfo, if there is one.
 * getUserInfo rebuilds the profile from the saved JSON when needed and wipes everything once the
 * user is no longer logged in.
 */
package com.ixnolix.p005.app.agent.cache;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.p005.app.common.config.preference.SysPreferences;
import com.ixnolix.p005.home.api.model.FilterVo;
import com.ixnolix.p005.person.api.model.UserInfo;
import com.ixnolix.p005.person.api.model.UserPayAccountInfo;

/**
 * 账号信息缓存
 */
public class AccountCache {
    private String account;
    private StatusBarNotificationConfig notificationConfig;
    private FilterVo filterVo;
    private UserInfo userInfo;

    /**
     * Does nothing at all, not even to the in-memory object, when no JSON is saved. The balance is
     * written under the "corn" key.
     */
    public void changeBalance(int balance) {
        String json = SysPreferences.getUserAccessInfos();
        if (StringUtil.isEmpty(json)) return ;
        JSONObject obj = JSONObject.parseObject(json);
        obj.put("corn", balance);
        SysPreferences.saveUserAccessInfos(obj.toJSONString());
        if (userInfo != null) userInfo.setBalance(balance);
    }

    /**
     * The same object is saved raw under "user_withdrawal" and also parsed into a new
     * UserPayAccountInfo for the loaded profile.
     */
    public void changePayAccount(JSONObject jsonObject) {
        String json = SysPreferences.getUserAccessInfos();
        if (StringUtil.isEmpty(json)) return ;
        JSONObject obj = JSONObject.parseObject(json);
        obj.put("user_withdrawal", jsonObject);
        SysPreferences.saveUserAccessInfos(obj.toJSONString());
        if (userInfo != null) {
            UserPayAccountInfo userPayAccountInfo = new UserPayAccountInfo();
            userPayAccountInfo.parseJson(jsonObject);
            userInfo.setPayAccountInfo(userPayAccountInfo);
        }
    }

    public void changeUserStatus(int status) {
        String json = SysPreferences.getUserAccessInfos();
        if (StringUtil.isEmpty(json)) return ;
        JSONObject obj = JSONObject.parseObject(json);
        obj.put("status", status);
        SysPreferences.saveUserAccessInfos(obj.toJSONString());
        if (userInfo != null) userInfo.setUserStatus(status);
    }

    /**
     * Storing empty strings makes isLogined return false and turns the change methods into no-ops.
     * filterVo and notificationConfig are left as they are.
     */
    public void clear() {
        account = null;
        userInfo = null;
        SysPreferences.saveUserAccessInfos("");
        SysPreferences.saveUserAccount("");
        SysPreferences.saveUserToken("");
    }

    public String getAccount() {
        return account;
    }

    /**
     * Created on first use and kept only in memory, so it survives clear.
     */
    public FilterVo getFilterVo() {
        if (filterVo == null) filterVo = new FilterVo();
        return filterVo;
    }

    public StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    /**
     * When not logged in, clear also erases the saved JSON, and the method returns null. When
     * logged in, the profile is parsed once and then served from memory. It stays null if the
     * saved JSON is empty.
     */
    public UserInfo getUserInfo() {
        if (!isLogined()) {
            clear();
            userInfo = null;
        } else if (userInfo == null) {
            String json = SysPreferences.getUserAccessInfos();
            if (!StringUtil.isEmpty(json)) {
                userInfo = new UserInfo();
                JSONObject obj = JSONObject.parseObject(json);
                userInfo.parseJson(obj);
            }
        }
        return userInfo;
    }

    /**
     * Both values must be non-empty. An account without a token counts as logged out.
     */
    public boolean isLogined() {
        String account = SysPreferences.getUserAccount();
        String token = SysPreferences.getUserToken();
        return !StringUtil.isEmpty(account) && !StringUtil.isEmpty(token);
    }

    /**
     * Memory and the saved JSON are always replaced. Only isNeedCache true saves uid and token.
     * With false and no earlier login, the next getUserInfo sees no login and clears the JSON it
     * just saved.
     */
    public void saveUserInfos(JSONObject jsonObject, boolean isNeedCache) {
        userInfo = new UserInfo();
        userInfo.parseJson(jsonObject);
        SysPreferences.saveUserAccessInfos(jsonObject.toJSONString());
        if (isNeedCache) {
            SysPreferences.saveUserAccount(userInfo.getUid());
            SysPreferences.saveUserToken(userInfo.getToken());
        }
    }

    /**
     * Replaces the loaded copy with a freshly fetched profile; the stored JSON is kept by its
     * caller.
     */
    public void updateUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Also passes the account to NimUIKit, so both stay in step.
     */
    public void setAccount(String account) {
        this.account = account;
        NimUIKit.setAccount(account);
    }

    public void setNotificationConfig(StatusBarNotificationConfig notificationConfig) {
        this.notificationConfig = notificationConfig;
    }
}
