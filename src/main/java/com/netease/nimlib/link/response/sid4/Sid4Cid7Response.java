/*
 * Decodes the sid 4, cid 7 response body into a new LinkSettings, built from integer tags 2
 * through 6 of one Property record, followed by a trailing long.
 */
package com.netease.nimlib.link.response.sid4;

import com.netease.nimlib.link.LinkSettings;
import com.netease.nimlib.link.response.Response;
import com.netease.nimlib.link.response.ResponseId;
import com.netease.nimlib.net.protocol.model.Property;
import com.netease.nimlib.net.protocol.pack.PackHelper;
import com.netease.nimlib.net.protocol.pack.Unpack;

@ResponseId(sid = 4, cids = "7")
public class Sid4Cid7Response extends Response {
    private LinkSettings settings;
    private long value;

    public final LinkSettings getSettings() {
        return settings;
    }

    @Override
    public final Unpack unpackBody(Unpack unpack) throws Exception {
        settings = new LinkSettings();
        Property p = PackHelper.unpackProperty(unpack);
        // tag 2 equal to 1 means open
        settings.setOpen(p.getInteger(2) == 1);
        // Tags 3 to 6 are copied unchanged into their matching setters.
        settings.setTag3Value(p.getInteger(3));
        settings.setTag4Value(p.getInteger(4));
        settings.setTag5Value(p.getInteger(5));
        settings.setTag6Value(p.getInteger(6));
        // The long follows the Property in the stream, so it must be read last.
        value = unpack.getLong();
        return null;
    }

    public final long getValue() {
        return value;
    }
}
