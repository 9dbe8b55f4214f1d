/*
 * Decodes the body shared by sid 12 cids 5 and 6: a count-prefixed list of Property records
 * followed by one long value.
 */
package com.netease.nimlib.link.response.sid12;

import com.netease.nimlib.link.response.Response;
import com.netease.nimlib.link.response.ResponseId;
import com.netease.nimlib.net.protocol.model.Property;
import com.netease.nimlib.net.protocol.pack.PackHelper;
import com.netease.nimlib.net.protocol.pack.Unpack;

import java.util.ArrayList;
import java.util.List;

@ResponseId(sid = 12, cids = {"5", "6"})
public class Sid12Cid5And6Response extends Response {
    private List<Property> items;
    private long value;

    @Override
    public final Unpack unpackBody(Unpack unpack) throws Exception {
        // The count comes first and presizes the list, and a count of zero yields an empty list.
        // The long is read only after every Property has been consumed, which matches the order on
        // the wire.
        int size = unpack.getSize();
        items = new ArrayList<>(size);
        for (int i = 0; i < size; ++i) {
            items.add(PackHelper.unpackProperty(unpack));
        }
        value = unpack.getLong();
        return null;
    }

    public final List<Property> getItems() {
        return items;
    }

    public final long getValue() {
        return value;
    }
}
