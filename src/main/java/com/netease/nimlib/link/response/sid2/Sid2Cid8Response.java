/*
 * Decodes the sid 2, cid 8 response body as a list of strings. PackHelper.unpackStringList handles
 * the list format.
 */
package com.netease.nimlib.link.response.sid2;

import com.netease.nimlib.link.response.Response;
import com.netease.nimlib.link.response.ResponseId;
import com.netease.nimlib.net.protocol.pack.PackHelper;
import com.netease.nimlib.net.protocol.pack.Unpack;

import java.util.List;

@ResponseId(sid = 2, cids = "8")
public class Sid2Cid8Response extends Response {
    private List<String> items;

    @Override
    public final Unpack unpackBody(Unpack unpack) throws Exception {
        // getItems hands this list out as returned, with no copy.
        items = PackHelper.unpackStringList(unpack);
        return null;
    }

    public final List<String> getItems() {
        return items;
    }
}
