/*
 * Decodes the body shared by sid 4 cids 4 and 9 as a count-prefixed list of Property records. It
 * then reorders that list by the long stored under tag 9 before exposing it.
 */
package com.netease.nimlib.link.response.sid4;

import com.netease.nimlib.link.response.Response;
import com.netease.nimlib.link.response.ResponseId;
import com.netease.nimlib.net.protocol.model.Property;
import com.netease.nimlib.net.protocol.pack.PackHelper;
import com.netease.nimlib.net.protocol.pack.Unpack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@ResponseId(sid = 4, cids = {"4", "9"})
public class Sid4Cid4And9Response extends Response {
    private List<Property> items;

    @Override
    public final Unpack unpackBody(Unpack unpack) throws Exception {
        int size = unpack.getSize();
        items = new ArrayList<>(size);
        for (int i = 0; i < size; ++i) {
            items.add(PackHelper.unpackProperty(unpack));
        }

        // descending by the long value of tag 9
        Collections.sort(items, new Comparator<Property>() {
            @Override
            public int compare(Property left, Property right) {
                return Long.compare(right.getLong(9), left.getLong(9));
            }
        });
        return null;
    }

    public final List<Property> getItems() {
        return items;
    }
}
