// Stand-in for the IM UI kit's friend cache. This app keeps no IM friend list (follows and the
// blacklist live on its own server), so there is nothing to observe.
package com.netease.nim.uikit.cache;

import java.util.List;

public class FriendDataCache {
    private static final FriendDataCache INSTANCE = new FriendDataCache();

    public static FriendDataCache getInstance() {
        return INSTANCE;
    }

    public void registerFriendDataChangedObserver(FriendDataChangedObserver observer, boolean register) {
    }

    public interface FriendDataChangedObserver {
        void onAddedOrUpdatedFriends(List<String> accounts);

        void onDeletedFriends(List<String> accounts);

        void onAddUserToBlackList(List<String> accounts);

        void onRemoveUserFromBlackList(List<String> accounts);
    }
}
