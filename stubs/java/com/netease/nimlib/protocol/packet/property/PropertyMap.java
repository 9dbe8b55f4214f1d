/* Stand-in for the IM SDK's packet core (not in the repo), written from the attachment decoders that use it. */
package com.netease.nimlib.protocol.packet.property;

import java.util.HashMap;
import java.util.Map;

public class PropertyMap {

    private final Map<Integer, String> values = new HashMap<>();

    public void put(int tag, String value) {
        values.put(tag, value);
    }

    public String get(int tag) {
        return values.get(tag);
    }
}
