/*
 * Decodes the response tagged service 8, command 25, whose body is a single long read straight
 * from the Unpacker without any Property wrapper.
 */
package com.netease.nimlib.protocol.response.group;

import com.netease.nimlib.network.codec.io.Unpacker;
import com.netease.nimlib.protocol.response.Response;
import com.netease.nimlib.protocol.response.ResponseId;

@ResponseId(serviceId = 8, commandIds = "25")
public class LongValueField extends Response {

    private long value;

    public final long getValue() {
        return value;
    }

    @Override
    public final Unpacker decode(Unpacker base) throws Exception {
        value = base.popLong();
        return null;
    }
}
