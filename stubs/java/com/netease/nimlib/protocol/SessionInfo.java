/* Stand-in for the IM SDK's packet core (not in the repo), written from the attachment decoders that use it. */
package com.netease.nimlib.protocol;

import com.netease.nimlib.protocol.packet.property.PropertyMap;

/** The session header of a message packet (tag 1: session id), with the optional tags 110 and 111. */
public class SessionInfo {

    private String sessionId;
    private String tag110;
    private String tag111;

    public static SessionInfo fromProperty(PropertyMap property) {
        SessionInfo info = new SessionInfo();
        info.sessionId = property.get(1);
        return info;
    }

    public void applyTag110(String value) {
        tag110 = value;
    }

    public void applyTag111(String value) {
        tag111 = value;
    }
}
