/*
 * Decodes the response tagged service 8, command 109: a long timestamp first, then an int count
 * and that many Property items. The timestamp must be popped before the count, which is the
 * reverse of the order in LongObjectListField.
 */
package com.netease.nimlib.protocol.response.group;

import com.netease.nimlib.network.codec.io.UnpackHelper;
import com.netease.nimlib.network.codec.io.Unpacker;
import com.netease.nimlib.network.codec.model.Property;
import com.netease.nimlib.protocol.response.Response;
import com.netease.nimlib.protocol.response.ResponseId;

import java.util.ArrayList;
import java.util.List;

@ResponseId(serviceId = 8, commandIds = "109")
public class LongListField extends Response {

    private long timestamp;

    private List<Property> items;

    @Override
    public final Unpacker decode(Unpacker base) throws Exception {
        timestamp = base.popLong();
        // A count of zero leaves items empty but not null.
        int count = base.popInt();
        items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add(UnpackHelper.unpackProperty(base));
        }
        return null;
    }

    public final List<Property> getItems() {
        return items;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
