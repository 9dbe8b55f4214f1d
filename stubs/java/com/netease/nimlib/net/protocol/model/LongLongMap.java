/* Stand-in for the IM SDK's link protocol core (not in the repo), written from the response decoders that use it. */
package com.netease.nimlib.net.protocol.model;

import com.netease.nimlib.net.protocol.pack.Unpack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LongLongMap implements Unpack.Marshallable {

    public Map<Long, Long> map = new HashMap<>();

    @Override
    public void unmarshal(Unpack unpack) {
        int size = unpack.getSize();
        for (int i = 0; i < size; i++) {
            long key = unpack.getLong();
            map.put(key, unpack.getLong());
        }
    }

    public Iterator<Long> keys() {
        return map.keySet().iterator();
    }

    public Long get(Long key) {
        return map.get(key);
    }
}
