/*
 * Decodes the response tagged service 7, command 14 by reading one Property with UnpackHelper and
 * exposing it through getValue.
 */
package com.netease.nimlib.codec.field;

import com.netease.nimlib.network.codec.io.UnpackHelper;
import com.netease.nimlib.network.codec.io.Unpacker;
import com.netease.nimlib.network.codec.model.Property;
import com.netease.nimlib.protocol.response.Response;
import com.netease.nimlib.protocol.response.ResponseId;

@ResponseId(serviceId = 7, commandIds = "14")
public class NestedObjectField extends Response {

    /**
     * Unlike the other classes' fields, this one is package-private, so same-package code can read
     * or set it directly.
     */
    Property value;

    public final Property getValue() {
        return value;
    }

    @Override
    public final Unpacker decode(Unpacker inBuf) throws Exception {
        value = UnpackHelper.unpackProperty(inBuf);
        return null;
    }
}
