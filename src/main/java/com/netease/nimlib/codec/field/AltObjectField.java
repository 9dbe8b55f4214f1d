/*
 * Decodes the body of the response tagged service 7, command 1 as a single Property read through
 * UnpackHelper, which getValue then returns as read, or null before decode has run.
 */
package com.netease.nimlib.codec.field;

import com.netease.nimlib.network.codec.io.UnpackHelper;
import com.netease.nimlib.network.codec.io.Unpacker;
import com.netease.nimlib.network.codec.model.Property;
import com.netease.nimlib.protocol.response.Response;
import com.netease.nimlib.protocol.response.ResponseId;

@ResponseId(serviceId = 7, commandIds = "1")
public class AltObjectField extends Response {

    private Property value;

    public final Property getValue() {
        return value;
    }

    @Override
    public final Unpacker decode(Unpacker base) throws Exception {
        // The whole body is taken as one Property, and nothing further is read from the Unpacker
        // after it.
        value = UnpackHelper.unpackProperty(base);
        return null;
    }
}
