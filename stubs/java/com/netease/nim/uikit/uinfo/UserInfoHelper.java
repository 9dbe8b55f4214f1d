// Stand-in for the IM UI kit's user-info helper (session titles, change observers).
package com.netease.nim.uikit.uinfo;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class UserInfoHelper {

    /**
     * Ignores sessionType here, while the UI kit gives team sessions their team name.
     */
    public static String getUserTitleName(String account, SessionTypeEnum sessionType) {
        return NimUserInfoCache.getInstance().getUserDisplayName(account);
    }

    public static void registerObserver(UserInfoObservable.UserInfoObserver observer) {
        UserInfoObservable.register(observer, true);
    }

    public static void unregisterObserver(UserInfoObservable.UserInfoObserver observer) {
        UserInfoObservable.register(observer, false);
    }
}
