// Stand-in for the IM UI kit's user-info cache: names come from the app's UserInfoProvider, else
// from the IM cloud's user profiles.
package com.netease.nim.uikit.cache;

import android.text.TextUtils;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.cloud.NimCloud;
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
     * The provider's name, else the cloud profile's, else the account itself.
     */
    public String getUserDisplayName(String account) {
        UserInfoProvider.UserInfo info = getUserInfo(account);
        String name = info == null ? NimCloud.name(account) : info.getName();
        return TextUtils.isEmpty(name) ? account : name;
    }
}
