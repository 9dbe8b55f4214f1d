/*
 * Parses a service 13, command 1 response whose whole body is a string list, read in one call
 * through PackHelper.readStringList; parse returns null and the list is exposed through getValues.
 */
package com.netease.nimlib.protocol.attach;

import com.netease.nimlib.biz.base.Response;
import com.netease.nimlib.biz.base.ResponseType;

import java.util.List;

@ResponseType(serviceId = 13, commandIds = "1")
public class StringList extends Response {
    private List<String> values;

    public final List<String> getValues() {
        return this.values;
    }

    public final com.netease.nimlib.protocol.packet.codec.Unpacker parse(com.netease.nimlib.protocol.packet.codec.Unpacker unpacker) throws Exception {
        this.values = com.netease.nimlib.protocol.packet.codec.PackHelper.readStringList(unpacker);
        return null;
    }
}
