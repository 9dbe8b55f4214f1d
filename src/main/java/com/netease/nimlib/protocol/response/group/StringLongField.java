/*
 * Decodes the response tagged service 8, command 7 as a string followed by a long. They are popped
 * in that order, so the string read must finish before the long is read.
 */
package com.netease.nimlib.protocol.response.group;

import com.netease.nimlib.network.codec.io.Unpacker;
import com.netease.nimlib.protocol.response.Response;
import com.netease.nimlib.protocol.response.ResponseId;

@ResponseId(serviceId = 8, commandIds = "7")
public class StringLongField extends Response {

    private String name;

    private long timestamp;

    @Override
    public final Unpacker decode(Unpacker base) throws Exception {
        name = base.popString();
        timestamp = base.popLong();
        return null;
    }

    public final String getName() {
        return name;
    }
}
