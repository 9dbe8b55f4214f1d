/*
 * Parses a service 2, command 7 response made of one type byte followed by a counted list of
 * property maps, each converted with Attachment.fromProperty.
 */
package com.netease.nimlib.protocol.attach;

import com.netease.nimlib.biz.base.Response;
import com.netease.nimlib.biz.base.ResponseType;

import java.util.ArrayList;

@ResponseType(serviceId = 2, commandIds = "7")
public class TypedList extends Response {
    private ArrayList<com.netease.nimlib.biz.Attachment> items;
    private byte type;

    public final byte getType() {
        return this.type;
    }

    public final ArrayList<com.netease.nimlib.biz.Attachment> getItems() {
        return this.items;
    }

    public final com.netease.nimlib.protocol.packet.codec.Unpacker parse(com.netease.nimlib.protocol.packet.codec.Unpacker unpacker) throws Exception {
        this.type = unpacker.readByte();
        int count = unpacker.readSize();
        // The list is created before the loop, so a count of zero or below yields an empty list
        // rather than null, unlike AttachBundle.
        this.items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            com.netease.nimlib.protocol.packet.property.PropertyMap property = com.netease.nimlib.protocol.packet.codec.PackHelper.readProperty(unpacker);
            this.items.add(com.netease.nimlib.biz.Attachment.fromProperty(property));
        }
        return null;
    }
}
