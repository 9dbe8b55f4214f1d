/*
 * Decodes the response tagged service 7, command 15: a count-prefixed list of Property items,
 * followed by a long revision and a single flag byte. decode reads these strictly in that order,
 * so the whole list must be consumed before revision and flag are reached.
 */
package com.netease.nimlib.codec.field;

import com.netease.nimlib.network.codec.io.UnpackHelper;
import com.netease.nimlib.network.codec.io.Unpacker;
import com.netease.nimlib.network.codec.model.Property;
import com.netease.nimlib.protocol.response.Response;
import com.netease.nimlib.protocol.response.ResponseId;

import java.util.ArrayList;
import java.util.List;

@ResponseId(serviceId = 7, commandIds = "15")
public class ObjectListByteField extends Response {

    private List<Property> items;

    private long revision;

    private byte flag;

    public final long getRevision() {
        return revision;
    }

    @Override
    public final Unpacker decode(Unpacker inBuf) throws Exception {
        // With a count of zero the list stays empty, and revision is read immediately after the
        // count.
        int count = inBuf.popInt();
        items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add(UnpackHelper.unpackProperty(inBuf));
        }
        revision = inBuf.popLong();
        flag = inBuf.popByte();
        return null;
    }

    public final List<Property> getItems() {
        return items;
    }

    public final byte getFlag() {
        return flag;
    }
}
