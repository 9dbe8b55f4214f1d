/*
 * Decodes the response tagged service 8, command 21 as one Property read through UnpackHelper.
 * getValue returns that object as read, or null before decode has run.
 */
package com.netease.nimlib.protocol.response.group;

import com.netease.nimlib.network.codec.io.UnpackHelper;
import com.netease.nimlib.network.codec.io.Unpacker;
import com.netease.nimlib.network.codec.model.Property;
import com.netease.nimlib.protocol.response.Response;
import com.netease.nimlib.protocol.response.ResponseId;

@ResponseId(serviceId = 8, commandIds = "21")
public class OtherObjectField extends Response {

    private Property value;

    public final Property getValue() {
        return value;
    }

    @Override
    public final Unpacker decode(Unpacker base) throws Exception {
        value = UnpackHelper.unpackProperty(base);
        return null;
    }
}
