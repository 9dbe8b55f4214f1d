/*
 * Decodes the body of the response registered under sid 12, cid 101 into a name, a one-byte type
 * and a description, read in that order from the Unpack stream.
 */
package com.netease.nimlib.link.response.sid12;

import com.netease.nimlib.link.response.Response;
import com.netease.nimlib.link.response.ResponseId;
import com.netease.nimlib.net.protocol.pack.Unpack;

@ResponseId(sid = 12, cids = "101")
public class Sid12Cid101Response extends Response {
    private String name;
    private byte type;
    private String description;

    @Override
    public final Unpack unpackBody(Unpack unpack) throws Exception {
        // Both strings are decoded as UTF-8, and each call advances the same Unpack, so these
        // reads must stay in wire order.
        name = unpack.getString("utf-8");
        type = unpack.getByte();
        description = unpack.getString("utf-8");
        return null;
    }

    public final String getName() {
        return name;
    }

    public final byte getType() {
        return type;
    }
}
