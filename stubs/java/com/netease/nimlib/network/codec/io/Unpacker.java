/* Stand-in for the IM SDK's protocol core (not in the repo), written from the response decoders that use it. */
package com.netease.nimlib.network.codec.io;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/** Reads a packet body: little-endian numbers, strings as an int length and their bytes. */
public class Unpacker {

    private final ByteBuffer buffer;

    public Unpacker(byte[] data) {
        buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    public byte popByte() {
        return buffer.get();
    }

    public int popInt() {
        return buffer.getInt();
    }

    public long popLong() {
        return buffer.getLong();
    }

    public String popString() {
        return popString("utf-8");
    }

    public String popString(String charset) {
        byte[] bytes = new byte[popInt()];
        buffer.get(bytes);
        return new String(bytes, Charset.forName(charset));
    }
}
