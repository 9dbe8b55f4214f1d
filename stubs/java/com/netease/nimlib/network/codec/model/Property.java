/* Stand-in for the IM SDK's protocol core (not in the repo), written from the response decoders that use it. */
package com.netease.nimlib.network.codec.model;

import java.util.HashMap;
import java.util.Map;

/** Tagged string values; a missing or non-numeric value reads as 0. */
public class Property {

    private final Map<Integer, String> values = new HashMap<>();

    public void put(int tag, String value) {
        values.put(tag, value);
    }

    public String getString(int tag) {
        return values.get(tag);
    }

    public long getLong(int tag) {
        try {
            return Long.parseLong(values.get(tag));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
