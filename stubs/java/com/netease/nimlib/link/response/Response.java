/* Stand-in for the IM SDK's link protocol core (not in the repo), written from the response decoders that use it. */
package com.netease.nimlib.link.response;

import com.netease.nimlib.net.protocol.pack.Unpack;

public abstract class Response {

    public abstract Unpack unpackBody(Unpack unpack) throws Exception;
}
