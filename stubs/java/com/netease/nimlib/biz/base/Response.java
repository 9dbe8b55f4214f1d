/* Stand-in for the IM SDK's packet core (not in the repo), written from the attachment decoders that use it. */
package com.netease.nimlib.biz.base;

/** Base of the packet decoders; each reads its body in its own parse(Unpacker). */
public abstract class Response {

    /** The header of the packet this response came in. */
    protected com.netease.nimlib.protocol.packet.PacketHeader packetHeader;
}
