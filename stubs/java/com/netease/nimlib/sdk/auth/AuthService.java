// Stand-in for the IM SDK's login service. Login succeeds only for an account/token pair the
// backend registered in NimCloud; otherwise onFailed(302).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
