/* Stand-in for the IM SDK's link protocol core (not in the repo), written from the response decoders that use it. */
package com.netease.nimlib.net.protocol.model;

import com.netease.nimlib.net.protocol.pack.Unpack;

import java.util.HashMap;
import java.util.Map;

public class StringLongMap implements Unpack.Marshallable {

    public Map<String, Long> map = new HashMap<>();

    @Override
    public void unmarshal(Unpack unpack) {
        int size = unpack.getSize();
        for (int i = 0; i < size; i++) {
            String key = unpack.getString("utf-8");
            map.put(key, unpack.getLong());
        }
    }
}
