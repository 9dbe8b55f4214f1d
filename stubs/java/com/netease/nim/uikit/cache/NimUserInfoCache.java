// Stand-in for the IM UI kit's user-info cache: names come from the IM cloud's user profiles.
package com.netease.nim.uikit.cache;

import android.text.TextUtils;

import com.netease.nimlib.cloud.NimCloud;

public class NimUserInfoCache {
    private static final NimUserInfoCache INSTANCE = new NimUserInfoCache();

    public static NimUserInfoCache getInstance() {
        return INSTANCE;
    }

    /**
     * The cloud profile's name, else the account itself.
     */
    public String getUserDisplayName(String account) {
        String name = NimCloud.name(account);
        return TextUtils.isEmpty(name) ? account : name;
    }
}
