/* Stand-in for the IM SDK's packet core (not in the repo), written from the attachment decoders that use it. */
package com.netease.nimlib.biz;

import com.netease.nimlib.protocol.packet.property.PropertyMap;

/** One attachment of a message packet, kept as its tagged values. */
public class Attachment {

    private final PropertyMap values;

    private Attachment(PropertyMap values) {
        this.values = values;
    }

    public static Attachment fromProperty(PropertyMap property) {
        return new Attachment(property);
    }
}
