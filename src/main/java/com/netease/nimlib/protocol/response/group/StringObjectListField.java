/*
 * Decodes the responses tagged service 8 with command 11 or 111, which share one layout: a title
 * string, an int count with that many Property items, and a trailing long timestamp. decode reads
 * the parts in exactly this order and keeps each in its own field.
 */
package com.netease.nimlib.protocol.response.group;

import com.netease.nimlib.network.codec.io.UnpackHelper;
import com.netease.nimlib.network.codec.io.Unpacker;
import com.netease.nimlib.network.codec.model.Property;
import com.netease.nimlib.protocol.response.Response;
import com.netease.nimlib.protocol.response.ResponseId;

import java.util.ArrayList;
import java.util.List;

@ResponseId(serviceId = 8, commandIds = {"11", "111"})
public class StringObjectListField extends Response {

    private String title;

    private List<Property> items;

    private long timestamp;

    @Override
    public final Unpacker decode(Unpacker base) throws Exception {
        title = base.popString();
        // The count bounds the loop. A count of zero gives an empty list, and the timestamp is
        // then read right after the count.
        int count = base.popInt();
        items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add(UnpackHelper.unpackProperty(base));
        }
        timestamp = base.popLong();
        return null;
    }

    public final String getTitle() {
        return title;
    }

    public final List<Property> getItems() {
        return items;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
