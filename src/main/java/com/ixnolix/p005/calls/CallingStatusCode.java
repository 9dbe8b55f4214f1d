package com.ixnolix.p005.calls;

/**
 * Result codes for an outgoing call request. Values start at 2.
 */
public interface CallingStatusCode {

    // 发送呼叫请求的结果 status code enum
    int FAILDED = 2;    //发起 呼叫 失败
    int REJECT = 3;
    int ACCEPT = 4;
    int END = 5;
}
