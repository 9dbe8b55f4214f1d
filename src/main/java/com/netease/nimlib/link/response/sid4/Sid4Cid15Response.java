/*
 * Decodes the sid 4, cid 15 response body as a count-prefixed sequence of Property records, each
 * parsed by PackHelper.unpackProperty.
 */
package com.netease.nimlib.link.response.sid4;

import com.netease.nimlib.link.response.Response;
import com.netease.nimlib.link.response.ResponseId;
import com.netease.nimlib.net.protocol.model.Property;
import com.netease.nimlib.net.protocol.pack.PackHelper;
import com.netease.nimlib.net.protocol.pack.Unpack;

import java.util.ArrayList;
import java.util.List;

@ResponseId(sid = 4, cids = "15")
public class Sid4Cid15Response extends Response {
    private List<Property> items;

    @Override
    public final Unpack unpackBody(Unpack unpack) throws Exception {
        // The count read first sets how many records follow and presizes the list. A count of zero
        // leaves an empty, non-null list.
        int size = unpack.getSize();
        items = new ArrayList<>(size);
        for (int i = 0; i < size; ++i) {
            items.add(PackHelper.unpackProperty(unpack));
        }
        return null;
    }

    public final List<Property> getItems() {
        return items;
    }
}
