// Stand-in for the IM UI kit's user-info cache: names come from the app's UserInfoProvider.
package com.netease.nim.uikit.cache;

import android.text.TextUtils;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class NimUserInfoCache {
    private static final NimUserInfoCache INSTANCE = new NimUserInfoCache();

    public static NimUserInfoCache getInstance() {
        return INSTANCE;
    }

    public UserInfoProvider.UserInfo getUserInfo(String account) {
        UserInfoProvider provider = NimUIKit.getUserInfoProvider();
        return provider == null ? null : provider.getUserInfo(account);
    }

    /**
     * The provider's name, or the account itself when there is none.
     */
    public String getUserDisplayName(String account) {
        UserInfoProvider.UserInfo info = getUserInfo(account);
        return info == null || TextUtils.isEmpty(info.getName()) ? account : info.getName();
    }
}
