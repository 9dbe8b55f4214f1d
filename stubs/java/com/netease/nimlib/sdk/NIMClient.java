// Stand-in for the IM SDK entry point: init and service lookup over the in-process cloud
// (com.netease.nimlib.cloud.NimCloud).
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.cloud.Client;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    /**
     * Starts the SDK for this process: observers and login of an earlier start are dropped. With a
     * LoginInfo it logs in at once (status LOGINED, or PWD_ERROR when the cloud refuses the token).
     */
    public static void init(Context context, LoginInfo info) {
        Client.init(context, info);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        return (T) Client.INSTANCE;
    }
}
