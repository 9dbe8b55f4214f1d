/* Stand-in for the video engine SDK's parameter key (not in the repo), written from NRtcParameters. */
package com.netease.nrtc.sdk;

/** A named, typed parameter key (only the name is kept). */
public class Key<T> {

    private final String name;

    public Key(String name, Class<T> type) {
        this.name = name;
    }

    public final String name() {
        return name;
    }
}
