// Stand-in for the IM SDK's message direction (sent by me / received).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
