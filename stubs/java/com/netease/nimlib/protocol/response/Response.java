/* Stand-in for the IM SDK's protocol core (not in the repo), written from the response decoders that use it. */
package com.netease.nimlib.protocol.response;

import com.netease.nimlib.network.codec.io.Unpacker;

/** A decoded reply: its command, its response code (200 is success) and its body. */
public abstract class Response {

    protected int commandId;
    protected int responseCode = 200;

    public abstract Unpacker decode(Unpacker body) throws Exception;

    /** Whether the body is decoded when the response code is not a success. */
    protected boolean shouldDecode() {
        return false;
    }

    public boolean isSuccess() {
        return responseCode == 200;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public int getCommandId() {
        return commandId;
    }
}
