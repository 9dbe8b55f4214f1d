// Stand-in for the video engine's typed parameter key (name and value type).
package com.netease.nrtc.engine.rawapi;

import java.io.Serializable;

public final class RtcKey<T> implements Serializable {
    private final String name;
    private final Class<T> type;

    public RtcKey(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Class<T> getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RtcKey && ((RtcKey) o).name.equals(name) && ((RtcKey) o).type == type;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
