/*
 * Decodes the response tagged service 8, command 126 in this order: an int count, that many
 * Property items, and then a trailing long timestamp.
 */
package com.netease.nimlib.protocol.response.group;

import com.netease.nimlib.network.codec.io.UnpackHelper;
import com.netease.nimlib.network.codec.io.Unpacker;
import com.netease.nimlib.network.codec.model.Property;
import com.netease.nimlib.protocol.response.Response;
import com.netease.nimlib.protocol.response.ResponseId;

import java.util.ArrayList;
import java.util.List;

@ResponseId(serviceId = 8, commandIds = "126")
public class LongObjectListField extends Response {

    private long timestamp;

    private List<Property> items;

    @Override
    public final Unpacker decode(Unpacker base) throws Exception {
        int count = base.popInt();
        items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add(UnpackHelper.unpackProperty(base));
        }
        // The timestamp sits after the list, so it can only be reached once every item has been
        // unpacked. For example, a count of 2 means two Property reads happen before this popLong.
        timestamp = base.popLong();
        return null;
    }

    public final List<Property> getItems() {
        return items;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
