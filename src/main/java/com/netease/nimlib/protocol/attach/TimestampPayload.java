/*
 * Parses a service 5, command 1 response whose body is a single long timestamp, stored by parse
 * and read back through getTimestamp; parse returns null.
 */
package com.netease.nimlib.protocol.attach;

import com.netease.nimlib.biz.base.Response;
import com.netease.nimlib.biz.base.ResponseType;

@ResponseType(serviceId = 5, commandIds = "1")
public class TimestampPayload extends Response {
    private long timestamp;

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final com.netease.nimlib.protocol.packet.codec.Unpacker parse(com.netease.nimlib.protocol.packet.codec.Unpacker unpacker) throws Exception {
        this.timestamp = unpacker.readLong();
        return null;
    }
}
