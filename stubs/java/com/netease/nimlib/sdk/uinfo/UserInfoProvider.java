// Stand-in for the IM SDK's user-info provider: the app supplies names and avatars by account.
package com.netease.nimlib.sdk.uinfo;

public interface UserInfoProvider {
    UserInfo getUserInfo(String account);

    interface UserInfo {
        String getAccount();

        String getName();
    }
}
