/* Stand-in for the IM SDK's protocol core (not in the repo), written from the response decoders that use it. */
package com.netease.nimlib.friend;

public class FriendRecord {

    private final String account;
    private final long createTime;
    private final long updateTime;

    public FriendRecord(String account, long createTime, long updateTime) {
        this.account = account;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

}
