/* Stand-in for the IM SDK's packet core (not in the repo), written from the attachment decoders that use it. */
package com.netease.nimlib.protocol.packet;

import com.netease.nimlib.protocol.packet.codec.Unpacker;

import java.nio.ByteBuffer;

/** service id, command id, serial, mode and flag of a packet. */
public class PacketHeader {

    public static final int SIZE = 7;

    private byte serviceId;
    private byte commandId;
    private short serial;
    private byte mode;
    private short flag;

    public void unpack(Unpacker unpacker) {
        serviceId = unpacker.readByte();
        commandId = unpacker.readByte();
        serial = unpacker.readShort();
        mode = unpacker.readByte();
        flag = unpacker.readShort();
    }

    public void pack(ByteBuffer buffer) {
        buffer.put(serviceId).put(commandId).putShort(serial).put(mode).putShort(flag);
    }

    public byte getMode() {
        return mode;
    }

    public void setFlag(short flag) {
        this.flag = flag;
    }

    public int getServiceId() {
        return serviceId;
    }

    @Override
    public String toString() {
        return "sid " + serviceId + ", cid " + commandId + ", serial " + serial + ", mode " + mode + ", flag " + flag;
    }
}
