/*
 * Decodes the response tagged service 7, command 6 into a list of Property items, which is
 * preceded in the stream by an int count.
 */
package com.netease.nimlib.codec.field;

import com.netease.nimlib.network.codec.io.UnpackHelper;
import com.netease.nimlib.network.codec.io.Unpacker;
import com.netease.nimlib.network.codec.model.Property;
import com.netease.nimlib.protocol.response.Response;
import com.netease.nimlib.protocol.response.ResponseId;

import java.util.ArrayList;
import java.util.List;

@ResponseId(serviceId = 7, commandIds = "6")
public class ObjectListField extends Response {

    private List<Property> items;

    @Override
    public final Unpacker decode(Unpacker base) throws Exception {
        // Exactly count items are read. For example, a count of 3 runs three unpackProperty calls,
        // while zero or a negative count yields an empty list.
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
}
