/*
 * Decodes the sid 4, cid 14 response body into two string-keyed maps of longs plus a trailing
 * long. The first map is unmarshalled directly as a StringLongMap. The second arrives as a
 * LongLongMap and is rebuilt with its keys turned into strings, so both getters return the same
 * map type.
 */
package com.netease.nimlib.link.response.sid4;

import com.netease.nimlib.link.response.Response;
import com.netease.nimlib.link.response.ResponseId;
import com.netease.nimlib.net.protocol.model.LongLongMap;
import com.netease.nimlib.net.protocol.model.StringLongMap;
import com.netease.nimlib.net.protocol.pack.Unpack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 利用 {@code Map<String, Long>} 替换自带的 map 数据
 */
@ResponseId(sid = 4, cids = "14")
public class Sid4Cid14Response extends Response {
    private Map<String, Long> firstMap;
    private Map<String, Long> secondMap;
    private long value;

    @Override
    public final Unpack unpackBody(Unpack unpack) throws Exception {
        StringLongMap m = new StringLongMap();
        unpack.unmarshal(m);

        // The unmarshalled map is exposed directly rather than copied.
        firstMap = m.map;

        LongLongMap longMap = new LongLongMap();
        unpack.unmarshal(longMap);

        // Each long key becomes its decimal string, so key 42 is stored as "42". Distinct longs
        // give distinct strings, so no entry is lost in the conversion.
        Map<String, Long> map = new HashMap<>(longMap.map.size());
        Iterator<Long> iterator = longMap.keys();
        while (iterator.hasNext()) {
            Long key = iterator.next();
            Long val = longMap.get(key);
            map.put(String.valueOf(key), val);
        }
        secondMap = map;
        // Read only after both maps, matching the stream order.
        value = unpack.getLong();
        return null;
    }

    public final Map<String, Long> getFirstMap() {
        return firstMap;
    }

    public final Map<String, Long> getSecondMap() {
        return secondMap;
    }

    public final long getValue() {
        return value;
    }
}
