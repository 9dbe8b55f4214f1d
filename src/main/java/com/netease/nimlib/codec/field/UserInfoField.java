/*
 * Decodes the response tagged service 7, command 12 by reading one Property and copying three of
 * its tags into plain fields. The Property itself is not kept, so only these three values survive
 * decode.
 */
package com.netease.nimlib.codec.field;

import com.netease.nimlib.network.codec.io.UnpackHelper;
import com.netease.nimlib.network.codec.io.Unpacker;
import com.netease.nimlib.network.codec.model.Property;
import com.netease.nimlib.protocol.response.Response;
import com.netease.nimlib.protocol.response.ResponseId;

@ResponseId(serviceId = 7, commandIds = "12")
public class UserInfoField extends Response {

    private String sessionId;

    private String sessionName;

    private long timestamp;

    @Override
    public final Unpacker decode(Unpacker base) throws Exception {
        Property buffer = UnpackHelper.unpackProperty(base);
        // Tag 2 feeds sessionId, tag 11 feeds sessionName and tag 7 feeds timestamp, and all other
        // tags are dropped.
        sessionId = buffer.getString(2);
        sessionName = buffer.getString(11);
        timestamp = buffer.getLong(7);
        return null;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final String getSessionName() {
        return sessionName;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
