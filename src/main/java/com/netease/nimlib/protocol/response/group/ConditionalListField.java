/*
 * Decodes the responses tagged service 8 with command 1 or 101 into a Property followed by a
 * string list. shouldDecode always answers true, and decode then uses the response code to decide
 * whether the body is read at all.
 */
package com.netease.nimlib.protocol.response.group;

import com.netease.nimlib.network.codec.io.UnpackHelper;
import com.netease.nimlib.network.codec.io.Unpacker;
import com.netease.nimlib.network.codec.model.Property;
import com.netease.nimlib.protocol.response.Response;
import com.netease.nimlib.protocol.response.ResponseId;

import java.util.ArrayList;
import java.util.List;

@ResponseId(serviceId = 8, commandIds = {"1", "101"})
public class ConditionalListField extends Response {

    private Property value;

    private List<String> names;

    public final Property getValue() {
        return value;
    }

    @Override
    public final Unpacker decode(Unpacker base) throws Exception {
        // the body is only read on success or for response code 810
        if (isSuccess() || getResponseCode() == 810) {
            // The Property comes first and the string list directly after it, so swapping these
            // two reads would misparse the stream.
            value = UnpackHelper.unpackProperty(base);
            names = UnpackHelper.unpackStringList(base);
        }

        return null;
    }

    @Override
    protected final boolean shouldDecode() {
        return true;
    }

    // Returns a fresh copy, so callers can change it without touching the stored list. It returns
    // null when the body was skipped.
    public final ArrayList<String> getNames() {
        if (names == null) {
            return null;
        } else {
            return new ArrayList(names);
        }
    }

}
