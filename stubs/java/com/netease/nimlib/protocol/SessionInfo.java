/* Stand-in for the IM SDK's packet core (not in the repo), written from the attachment decoders that use it. */
package com.netease.nimlib.protocol;

import com.netease.nimlib.protocol.packet.property.PropertyMap;

/** The session header of a message packet; nothing reads its values, so this stand-in keeps none. */
public class SessionInfo {

    public static SessionInfo fromProperty(PropertyMap property) {
        return new SessionInfo();
    }

    public void applyTag110(String value) {
    }

    public void applyTag111(String value) {
    }
}
