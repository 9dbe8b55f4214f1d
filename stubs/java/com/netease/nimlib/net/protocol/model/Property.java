/* Stand-in for the IM SDK's link protocol core (not in the repo), written from the response decoders that use it. */
package com.netease.nimlib.net.protocol.model;

import com.netease.nimlib.net.protocol.pack.Unpack;

import java.util.HashMap;
import java.util.Map;

/** Tagged string values (a size, then int tag and string pairs); a missing number reads as 0. */
public class Property implements Unpack.Marshallable {

    private final Map<Integer, String> values = new HashMap<>();

    @Override
    public void unmarshal(Unpack unpack) {
        int size = unpack.getSize();
        for (int i = 0; i < size; i++) {
            int tag = unpack.getInt();
            values.put(tag, unpack.getString("utf-8"));
        }
    }

    public int getInteger(int tag) {
        return (int) getLong(tag);
    }

    public long getLong(int tag) {
        try {
            return Long.parseLong(values.get(tag));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
