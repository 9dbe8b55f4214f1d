/*
 * Decodes the sid 4, cid 13 response body: one Property record parsed by PackHelper, then a long
 * read immediately after it.
 */
package com.netease.nimlib.link.response.sid4;

import com.netease.nimlib.link.response.Response;
import com.netease.nimlib.link.response.ResponseId;
import com.netease.nimlib.net.protocol.model.Property;
import com.netease.nimlib.net.protocol.pack.PackHelper;
import com.netease.nimlib.net.protocol.pack.Unpack;

@ResponseId(sid = 4, cids = "13")
public class Sid4Cid13Response extends Response {
    /**
     * Both fields hold their defaults, null and 0, until unpackBody fills them.
     */
    Property element;
    long value;

    public final Property getElement() {
        return element;
    }

    @Override
    public final Unpack unpackBody(Unpack unpack) throws Exception {
        element = PackHelper.unpackProperty(unpack);
        value = unpack.getLong();
        return null;
    }

    public final long getValue() {
        return value;
    }
}
