/* Stand-in for the video engine SDK's parameter key (not in the repo), written from NRtcParameters. */
package com.netease.nrtc.sdk;

/** A named, typed parameter key. */
public class Key<T> {

    private final String name;
    private final Class<T> type;

    public Key(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public final String name() {
        return name;
    }
}
