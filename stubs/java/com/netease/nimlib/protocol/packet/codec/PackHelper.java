/* Stand-in for the IM SDK's packet core (not in the repo), written from the attachment decoders that use it. */
package com.netease.nimlib.protocol.packet.codec;

import com.netease.nimlib.protocol.packet.property.PropertyMap;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PackHelper {

    /** A property: a size, then (int tag, string value) pairs. */
    public static PropertyMap readProperty(Unpacker unpacker) {
        PropertyMap property = new PropertyMap();
        int size = unpacker.readSize();
        for (int i = 0; i < size; i++) {
            int tag = unpacker.readInt();
            property.put(tag, readString(unpacker));
        }
        return property;
    }

    public static List<String> readStringList(Unpacker unpacker) {
        int size = unpacker.readSize();
        List<String> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) list.add(readString(unpacker));
        return list;
    }

    private static String readString(Unpacker unpacker) {
        return new String(unpacker.readBytes(), StandardCharsets.UTF_8);
    }
}
