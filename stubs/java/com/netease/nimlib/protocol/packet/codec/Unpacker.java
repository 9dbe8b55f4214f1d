/* Stand-in for the IM SDK's packet core (not in the repo), written from the attachment decoders that use it. */
package com.netease.nimlib.protocol.packet.codec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Reads a packet: little-endian numbers; sizes as ints; byte arrays and strings as a size and bytes. */
public class Unpacker {

    private final ByteBuffer buffer;

    public Unpacker(ByteBuffer buffer) {
        this.buffer = buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    public byte readByte() {
        return buffer.get();
    }

    public short readShort() {
        return buffer.getShort();
    }

    public int readInt() {
        return buffer.getInt();
    }

    public long readLong() {
        return buffer.getLong();
    }

    public int readSize() {
        return buffer.getInt();
    }

    public byte[] readBytes() {
        byte[] bytes = new byte[readSize()];
        buffer.get(bytes);
        return bytes;
    }

    public int available() {
        return buffer.remaining();
    }

    /** What is left of the packet, without consuming it. */
    public ByteBuffer getRemaining() {
        return buffer.slice();
    }
}
