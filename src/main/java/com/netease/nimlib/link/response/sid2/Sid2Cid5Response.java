/*
 * Decodes the sid 2, cid 5 response body as two ints read back to back. The first is always read
 * before the second, matching their order in the stream.
 */
package com.netease.nimlib.link.response.sid2;

import com.netease.nimlib.link.response.Response;
import com.netease.nimlib.link.response.ResponseId;
import com.netease.nimlib.net.protocol.pack.Unpack;

@ResponseId(sid = 2, cids = "5")
public class Sid2Cid5Response extends Response {
    private int first;
    private int second;

    @Override
    public final Unpack unpackBody(Unpack unpack) throws Exception {
        first = unpack.getInt();
        second = unpack.getInt();
        return null;
    }

    public final int getFirst() {
        return first;
    }

    public final int getSecond() {
        return second;
    }
}
