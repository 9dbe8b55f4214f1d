// Stand-in for the IM UI kit's user-info change notifier.
package com.netease.nim.uikit.uinfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UserInfoObservable {
    private static final List<UserInfoObserver> sObservers = new CopyOnWriteArrayList<>();

    public interface UserInfoObserver {
        void onUserInfoChanged(List<String> accounts);
    }

    static void register(UserInfoObserver observer, boolean register) {
        sObservers.remove(observer);
        if (register) {
            sObservers.add(observer);
        }
    }

    public static void notifyObservers(List<String> accounts) {
        for (UserInfoObserver o : sObservers) {
            o.onUserInfoChanged(accounts);
        }
    }
}
