/*
 * Decodes the sid 6, cid 5 response body as one UTF-8 string, held in a package-private field and
 * returned by getName.
 */
package com.netease.nimlib.link.response.sid6;

import com.netease.nimlib.link.response.Response;
import com.netease.nimlib.link.response.ResponseId;
import com.netease.nimlib.net.protocol.pack.Unpack;

@ResponseId(sid = 6, cids = "5")
public class Sid6Cid5Response extends Response {
    String name;

    @Override
    public final Unpack unpackBody(Unpack unpack) throws Exception {
        name = unpack.getString("utf-8");
        return null;
    }

    public final String getName() {
        return name;
    }
}
