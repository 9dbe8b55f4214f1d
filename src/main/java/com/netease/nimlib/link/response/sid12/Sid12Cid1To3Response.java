/*
 * Handles sid 12 responses with cids 1, 2 and 3, whose bodies carry nothing to decode, so
 * unpackBody reads no bytes and returns null.
 */
package com.netease.nimlib.link.response.sid12;

import com.netease.nimlib.link.response.Response;
import com.netease.nimlib.link.response.ResponseId;
import com.netease.nimlib.net.protocol.pack.Unpack;

@ResponseId(sid = 12, cids = {"1", "2", "3"})
public class Sid12Cid1To3Response extends Response {
    @Override
    public final Unpack unpackBody(Unpack unpack) throws Exception {
        return null;
    }
}
