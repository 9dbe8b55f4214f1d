/* Stand-in for the IM SDK's link protocol core (not in the repo), written from the response decoders that use it. */
package com.netease.nimlib.net.protocol.pack;

import com.netease.nimlib.net.protocol.model.Property;

import java.util.ArrayList;
import java.util.List;

public class PackHelper {

    public static Property unpackProperty(Unpack unpack) {
        Property property = new Property();
        unpack.unmarshal(property);
        return property;
    }

    public static List<String> unpackStringList(Unpack unpack) {
        int size = unpack.getSize();
        List<String> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) list.add(unpack.getString("utf-8"));
        return list;
    }
}
