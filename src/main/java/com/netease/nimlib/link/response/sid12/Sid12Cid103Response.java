/*
 * Decodes the sid 12, cid 103 response body as one Property record and exposes it through
 * getValue. PackHelper.unpackProperty does all the field parsing.
 */
package com.netease.nimlib.link.response.sid12;

import com.netease.nimlib.link.response.Response;
import com.netease.nimlib.link.response.ResponseId;
import com.netease.nimlib.net.protocol.model.Property;
import com.netease.nimlib.net.protocol.pack.PackHelper;
import com.netease.nimlib.net.protocol.pack.Unpack;

@ResponseId(sid = 12, cids = "103")
public class Sid12Cid103Response extends Response {
    /**
     * Null until unpackBody has run.
     */
    private Property value;

    public final Property getValue() {
        return value;
    }

    @Override
    public final Unpack unpackBody(Unpack unpack) throws Exception {
        value = PackHelper.unpackProperty(unpack);
        return null;
    }
}
