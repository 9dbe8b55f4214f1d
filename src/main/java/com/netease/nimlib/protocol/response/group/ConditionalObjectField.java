/*
 * Decodes the response tagged service 8, command 13 into one Property, but only when the
 * response-code check in decode passes. shouldDecode answers true unconditionally, and when the
 * check fails value is left null.
 */
package com.netease.nimlib.protocol.response.group;

import com.netease.nimlib.network.codec.io.UnpackHelper;
import com.netease.nimlib.network.codec.io.Unpacker;
import com.netease.nimlib.network.codec.model.Property;
import com.netease.nimlib.protocol.response.Response;
import com.netease.nimlib.protocol.response.ResponseId;

@ResponseId(serviceId = 8, commandIds = "13")
public class ConditionalObjectField extends Response {

    private Property value;

    public final Property getValue() {
        return value;
    }

    @Override
    public final Unpacker decode(Unpacker base) throws Exception {
        // the body is only read for response code 808 or on success
        if (getResponseCode() == 808 || isSuccess()) {
            value = UnpackHelper.unpackProperty(base);
        }

        return null;
    }

    @Override
    protected final boolean shouldDecode() {
        return true;
    }
}
