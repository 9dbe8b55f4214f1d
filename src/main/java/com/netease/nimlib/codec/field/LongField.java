/*
 * Decodes the response tagged service 7, command 11, keeping a single long from its body.
 */
package com.netease.nimlib.codec.field;

import com.netease.nimlib.network.codec.io.UnpackHelper;
import com.netease.nimlib.network.codec.io.Unpacker;
import com.netease.nimlib.network.codec.model.Property;
import com.netease.nimlib.protocol.response.Response;
import com.netease.nimlib.protocol.response.ResponseId;

@ResponseId(serviceId = 7, commandIds = "11")
public class LongField extends Response {

    private long value;

    public final long getValue() {
        return value;
    }

    @Override
    public final Unpacker decode(Unpacker base) throws Exception {
        // The body is one Property, and only its tag 7 is kept as value. Any other tags are
        // discarded along with the Property.
        Property buffer = UnpackHelper.unpackProperty(base);
        value = buffer.getLong(7);
        return null;
    }
}
