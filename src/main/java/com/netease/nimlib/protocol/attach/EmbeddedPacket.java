/*
 * Unwraps a packet carried inside a service 4 response: reads a timestamp, then a nested
 * PacketHeader, logs it, and rebuilds a buffer of that header plus the unread body. The returned
 * Unpacker starts at the re-packed header, so the nested packet can be decoded again with the same
 * header-then-body layout.
 */
package com.netease.nimlib.protocol.attach;

import com.netease.nimlib.biz.base.Response;
import com.netease.nimlib.biz.base.ResponseType;
import com.netease.nimlib.log.LogUtil;

@ResponseType(serviceId = 4, commandIds = {"1", "2", "10", "11"})
public class EmbeddedPacket extends Response {
    private com.netease.nimlib.protocol.packet.PacketHeader packet;
    private long timestamp;

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final com.netease.nimlib.protocol.packet.PacketHeader getPacket() {
        return this.packet;
    }

    public final com.netease.nimlib.protocol.packet.codec.Unpacker parse(com.netease.nimlib.protocol.packet.codec.Unpacker unpacker) throws Exception {
        // The timestamp precedes the header on the wire, so this read must come before unpack.
        this.timestamp = unpacker.readLong();
        this.packet = new com.netease.nimlib.protocol.packet.PacketHeader();
        this.packet.unpack(unpacker);
        if (packetHeader.getMode() == 2) {
            this.packet.setFlag((short) 0);
        } else {
            this.packet.setFlag((short) 1);
        }
        // Headers whose service id is 13 go to verbose logging; every other service id is logged
        // at info.
        if (this.packet.getServiceId() == 13) {
            LogUtil.verbose(new StringBuilder("embedded packet: ").append(this.packet).toString());
        } else {
            LogUtil.info(new StringBuilder("embedded packet: ").append(this.packet).toString());
        }
        // re-pack the embedded header together with the remaining body
        com.netease.nimlib.protocol.packet.codec.Packer packer = new com.netease.nimlib.protocol.packet.codec.Packer();
        packer.putHeader(this.packet);
        packer.putBuffer(unpacker.getRemaining());
        return new com.netease.nimlib.protocol.packet.codec.Unpacker(packer.toBuffer());
    }
}
