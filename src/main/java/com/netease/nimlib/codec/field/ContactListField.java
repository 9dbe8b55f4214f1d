/*
 * Decodes the response tagged service 4, command 12 into a list of FriendRecord entries plus a
 * trailing long version. decode must consume the int count, then that many Property entries, then
 * the version, in exactly this stream order.
 */
package com.netease.nimlib.codec.field;

import com.netease.nimlib.friend.FriendRecord;
import com.netease.nimlib.network.codec.io.UnpackHelper;
import com.netease.nimlib.network.codec.io.Unpacker;
import com.netease.nimlib.network.codec.model.Property;
import com.netease.nimlib.protocol.response.Response;
import com.netease.nimlib.protocol.response.ResponseId;

import java.util.ArrayList;
import java.util.List;

@ResponseId(serviceId = 4, commandIds = "12")
public class ContactListField extends Response {

    private List<FriendRecord> entries;

    private long version;

    @Override
    public final Unpacker decode(Unpacker base) throws Exception {
        // A count of zero or less skips the loop and leaves an empty, non-null list.
        int count = base.popInt();
        entries = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Property buffer = UnpackHelper.unpackProperty(base);
            // Tag 2 supplies the account and tag 7 the timestamp, and each record's middle
            // argument is always 0L.
            String acc = buffer.getString(2);
            long timestamp = buffer.getLong(7);
            entries.add(new FriendRecord(acc, 0L, timestamp));
        }
        // The version follows the records in the stream, so it can only be read after every entry
        // has been unpacked.
        version = base.popLong();
        return null;
    }

    public final List<FriendRecord> getEntries() {
        return entries;
    }

    public final long getVersion() {
        return version;
    }
}
