/*
 * Decodes the responses tagged service 8 with command 5 or 6. Both begin with a long timestamp,
 * and command 5 adds a string list after it.
 */
package com.netease.nimlib.protocol.response.group;

import com.netease.nimlib.network.codec.io.UnpackHelper;
import com.netease.nimlib.network.codec.io.Unpacker;
import com.netease.nimlib.protocol.response.Response;
import com.netease.nimlib.protocol.response.ResponseId;

import java.util.ArrayList;
import java.util.List;

@ResponseId(serviceId = 8, commandIds = {"5", "6"})
public class LongStringListField extends Response {

    private long timestamp;

    private List<String> names;

    public final long getTimestamp() {
        return timestamp;
    }

    @Override
    public final Unpacker decode(Unpacker base) throws Exception {
        timestamp = base.popLong();

        // only command 5 carries the name list
        if (getCommandId() == 5) {
            names = UnpackHelper.unpackStringList(base);
        }

        return null;
    }

    @Override
    protected final boolean shouldDecode() {
        // Returns true only for command 5, so a command 6 response answers false here.
        if (getCommandId() == 5) {
            return true;
        } else {
            return false;
        }
    }

    // Returns a copy of the list, or null when no names were read, as happens with command 6.
    public final ArrayList<String> getNames() {
        if (names == null) {
            return null;
        } else {
            return new ArrayList(names);
        }
    }
}
