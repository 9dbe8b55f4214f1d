// Stand-in for the IM SDK's online status of the logged-in account.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINED, KICKOUT, FORBIDDEN, PWD_ERROR
}
