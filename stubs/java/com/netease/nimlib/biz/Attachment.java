/* Stand-in for the IM SDK's packet core (not in the repo), written from the attachment decoders that use it. */
package com.netease.nimlib.biz;

import com.netease.nimlib.protocol.packet.property.PropertyMap;

/** One attachment of a message packet; nothing reads its values, so this stand-in keeps none. */
public class Attachment {

    public static Attachment fromProperty(PropertyMap property) {
        return new Attachment();
    }
}
