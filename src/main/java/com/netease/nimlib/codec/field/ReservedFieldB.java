/*
 * Maps service 7, command 9 to a response whose decode reads nothing from the body and stores no
 * data.
 */
package com.netease.nimlib.codec.field;

import com.netease.nimlib.network.codec.io.Unpacker;
import com.netease.nimlib.protocol.response.Response;
import com.netease.nimlib.protocol.response.ResponseId;

@ResponseId(serviceId = 7, commandIds = "9")
public class ReservedFieldB extends Response {

    @Override
    public final Unpacker decode(Unpacker base) throws Exception {
        return null;
    }
}
