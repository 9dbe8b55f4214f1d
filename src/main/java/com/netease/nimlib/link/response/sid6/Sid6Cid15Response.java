/*
 * Handles the sid 6, cid 15 response, whose body has no fields, so unpackBody reads nothing and
 * returns null.
 */
package com.netease.nimlib.link.response.sid6;

import com.netease.nimlib.link.response.Response;
import com.netease.nimlib.link.response.ResponseId;
import com.netease.nimlib.net.protocol.pack.Unpack;

@ResponseId(sid = 6, cids = "15")
public class Sid6Cid15Response extends Response {
    @Override
    public final Unpack unpackBody(Unpack unpack) throws Exception {
        return null;
    }
}
