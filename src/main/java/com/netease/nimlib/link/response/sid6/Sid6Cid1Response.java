/*
 * Decodes the sid 6, cid 1 response body as a count-prefixed list of Property records read through
 * PackHelper.unpackProperty.
 */
package com.netease.nimlib.link.response.sid6;

import com.netease.nimlib.link.response.Response;
import com.netease.nimlib.link.response.ResponseId;
import com.netease.nimlib.net.protocol.model.Property;
import com.netease.nimlib.net.protocol.pack.PackHelper;
import com.netease.nimlib.net.protocol.pack.Unpack;

import java.util.ArrayList;
import java.util.List;

@ResponseId(sid = 6, cids = "1")
public class Sid6Cid1Response extends Response {
    private List<Property> items;

    @Override
    public final Unpack unpackBody(Unpack unpack) throws Exception {
        // The list is created before the count is read, so items is an empty list, not null, when
        // the count is zero.
        items = new ArrayList<>();
        int size = unpack.getSize();
        for (int i = 0; i < size; i++) {
            items.add(PackHelper.unpackProperty(unpack));
        }
        return null;
    }

    public final List<Property> getItems() {
        return items;
    }
}
