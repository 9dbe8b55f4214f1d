/* Stand-in for the IM SDK's link protocol core (not in the repo), written from the response decoders that use it. */
package com.netease.nimlib.net.protocol.pack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/** Reads a link packet body: little-endian numbers, sizes as ints, strings as a size and bytes. */
public class Unpack {

    /** A value that reads itself from a packet body. */
    public interface Marshallable {
        void unmarshal(Unpack unpack);
    }

    private final ByteBuffer buffer;

    public Unpack(byte[] data) {
        buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    public byte getByte() {
        return buffer.get();
    }

    public int getInt() {
        return buffer.getInt();
    }

    public long getLong() {
        return buffer.getLong();
    }

    public int getSize() {
        return buffer.getInt();
    }

    public String getString(String charset) {
        byte[] bytes = new byte[getSize()];
        buffer.get(bytes);
        return new String(bytes, Charset.forName(charset));
    }

    public void unmarshal(Marshallable value) {
        value.unmarshal(this);
    }
}
