/* Stand-in for the IM SDK's protocol core (not in the repo), written from the response decoders that use it. */
package com.netease.nimlib.network.codec.io;

import com.netease.nimlib.network.codec.model.Property;

import java.util.ArrayList;
import java.util.List;

public class UnpackHelper {

    /** A property: a count, then that many (int tag, string value) pairs. */
    public static Property unpackProperty(Unpacker unpacker) {
        Property property = new Property();
        int count = unpacker.popInt();
        for (int i = 0; i < count; i++) {
            int tag = unpacker.popInt();
            property.put(tag, unpacker.popString());
        }
        return property;
    }

    public static List<String> unpackStringList(Unpacker unpacker) {
        int count = unpacker.popInt();
        List<String> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) list.add(unpacker.popString());
        return list;
    }
}
