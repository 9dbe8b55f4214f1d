/* Stand-in for the IM SDK's protocol core (not in the repo), written from the response decoders that use it. */
package com.netease.nimlib.friend;

/** A friend entry decoded from a contact list; this stand-in keeps nothing of it. */
public class FriendRecord {

    public FriendRecord(String account, long createTime, long updateTime) {
    }

}
