/*
 * Decodes a service 2, command 2 response in three parts: a header property map turned into
 * SessionInfo, then an optional counted list of attachments, then an optional extra map that
 * amends the session info. Each later part is read only while the Unpacker still has bytes, so a
 * body that ends after the header parses without error.
 */
package com.netease.nimlib.protocol.attach;

import com.netease.nimlib.biz.base.Response;
import com.netease.nimlib.biz.base.ResponseType;
import com.netease.nimlib.protocol.SessionInfo;

import java.util.ArrayList;

@ResponseType(serviceId = 2, commandIds = "2")
public class AttachBundle extends Response {
    /**
     * Stays null when the body ends after the header or the count is zero or negative, so callers
     * of getAttachments must handle null.
     */
    private ArrayList<com.netease.nimlib.biz.Attachment> attachments;
    private com.netease.nimlib.protocol.packet.property.PropertyMap header;
    private SessionInfo sessionInfo;

    public final ArrayList<com.netease.nimlib.biz.Attachment> getAttachments() {
        return this.attachments;
    }

    public final SessionInfo getSessionInfo() {
        return this.sessionInfo;
    }

    public final com.netease.nimlib.protocol.packet.codec.Unpacker parse(com.netease.nimlib.protocol.packet.codec.Unpacker unpacker) throws Exception {
        this.header = com.netease.nimlib.protocol.packet.codec.PackHelper.readProperty(unpacker);
        this.sessionInfo = SessionInfo.fromProperty(this.header);
        if (unpacker.available() > 0) {
            int count = unpacker.readSize();
            if (count > 0) {
                this.attachments = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    com.netease.nimlib.protocol.packet.property.PropertyMap property = com.netease.nimlib.protocol.packet.codec.PackHelper.readProperty(unpacker);
                    this.attachments.add(com.netease.nimlib.biz.Attachment.fromProperty(property));
                }
            }
            // optional trailing block: tags 110 and 111 update the session info
            if (unpacker.available() > 0) {
                com.netease.nimlib.protocol.packet.property.PropertyMap extra = com.netease.nimlib.protocol.packet.codec.PackHelper.readProperty(unpacker);
                this.sessionInfo.applyTag110(extra.get(110));
                this.sessionInfo.applyTag111(extra.get(111));
            }
        }
        // Returns null rather than an Unpacker, unlike EmbeddedPacket, which hands back a rebuilt
        // buffer.
        return null;
    }
}
