/*
 * Handles the sid 3, cid 1 response, whose body carries no fields, so unpackBody consumes nothing
 * from the Unpack and returns null.
 */
package com.netease.nimlib.link.response.sid3;

import com.netease.nimlib.link.response.Response;
import com.netease.nimlib.link.response.ResponseId;
import com.netease.nimlib.net.protocol.pack.Unpack;

@ResponseId(sid = 3, cids = "1")
public class Sid3Cid1Response extends Response {
    @Override
    public final Unpack unpackBody(Unpack unpack) throws Exception {
        return null;
    }
}
