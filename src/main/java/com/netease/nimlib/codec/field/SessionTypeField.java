/*
 * Decodes the response tagged service 7, command 116 as a raw type byte, a UTF-8 string and a
 * long, read in that order. getSessionType turns the stored byte into a SessionTypeEnum on each
 * call.
 */
package com.netease.nimlib.codec.field;

import com.netease.nimlib.network.codec.io.Unpacker;
import com.netease.nimlib.protocol.response.Response;
import com.netease.nimlib.protocol.response.ResponseId;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

@ResponseId(serviceId = 7, commandIds = "116")
public class SessionTypeField extends Response {

    private byte type;

    private String content;

    private long timeMillis;

    @Override
    public final Unpacker decode(Unpacker base) throws Exception {
        type = base.popByte();
        content = base.popString("utf-8");
        timeMillis = base.popLong();
        return null;
    }

    public final SessionTypeEnum getSessionType() {
        // Byte 0 maps to P2P and 1 maps to Team. Any other value, such as 2 or -1, falls through
        // to None.
        if (type == 0) {
            return SessionTypeEnum.P2P;
        } else if (type == 1) {
            return SessionTypeEnum.Team;
        } else {
            return SessionTypeEnum.None;
        }
    }

    public final String getContent() {
        return content;
    }

    public final long getTimeMillis() {
        return timeMillis;
    }
}
