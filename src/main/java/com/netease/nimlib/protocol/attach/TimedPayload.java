/*
 * Parses a service 1, command 1 response holding a code, a byte array and a timestamp.
 */
package com.netease.nimlib.protocol.attach;

import com.netease.nimlib.biz.base.Response;
import com.netease.nimlib.biz.base.ResponseType;

@ResponseType(serviceId = 1, commandIds = "1")
public final class TimedPayload extends Response {
    private int code;
    private byte[] data;
    private long timestamp;

    public final int getCode() {
        return code;
    }

    public final byte[] getData() {
        return data;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final com.netease.nimlib.protocol.packet.codec.Unpacker parse(com.netease.nimlib.protocol.packet.codec.Unpacker unpacker) throws Exception {
        // The reads follow the wire order int, bytes, long; reordering them would misread every
        // later field.
        this.code = unpacker.readInt();
        this.data = unpacker.readBytes();
        this.timestamp = unpacker.readLong();
        return null;
    }
}
