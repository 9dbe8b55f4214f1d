/*
 * Decodes the responses tagged service 7 with command 2 or 101. Both share one layout, a single
 * Property read through UnpackHelper and returned by getValue.
 */
package com.netease.nimlib.codec.field;

import com.netease.nimlib.network.codec.io.UnpackHelper;
import com.netease.nimlib.network.codec.io.Unpacker;
import com.netease.nimlib.network.codec.model.Property;
import com.netease.nimlib.protocol.response.Response;
import com.netease.nimlib.protocol.response.ResponseId;

@ResponseId(serviceId = 7, commandIds = {"2", "101"})
public class OptionalObjectField extends Response {

    private Property value;

    public final Property getValue() {
        return value;
    }

    @Override
    public final Unpacker decode(Unpacker base) throws Exception {
        // The command id is not checked, so both commands fill value in the same way.
        value = UnpackHelper.unpackProperty(base);
        return null;
    }
}
