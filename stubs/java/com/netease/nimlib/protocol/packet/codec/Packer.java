/* Stand-in for the IM SDK's packet core (not in the repo), written from the attachment decoders that use it. */
package com.netease.nimlib.protocol.packet.codec;

import com.netease.nimlib.protocol.packet.PacketHeader;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Writes a packet: its header, then body bytes. */
public class Packer {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public void putHeader(PacketHeader header) {
        ByteBuffer buffer = ByteBuffer.allocate(PacketHeader.SIZE).order(ByteOrder.LITTLE_ENDIAN);
        header.pack(buffer);
        out.write(buffer.array(), 0, PacketHeader.SIZE);
    }

    public void putBuffer(ByteBuffer buffer) {
        ByteBuffer copy = buffer.duplicate();
        byte[] bytes = new byte[copy.remaining()];
        copy.get(bytes);
        out.write(bytes, 0, bytes.length);
    }

    public ByteBuffer toBuffer() {
        return ByteBuffer.wrap(out.toByteArray());
    }
}
