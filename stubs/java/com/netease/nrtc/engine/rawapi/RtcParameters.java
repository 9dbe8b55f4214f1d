// Stand-in for the video engine's raw parameter store (name -> value). The stand-in engine has no
// key table of its own: every key is writable at any time and no unknown name has a type.
package com.netease.nrtc.engine.rawapi;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RtcParameters {
    private final Map<String, Object> values = new HashMap<>();

    public static boolean writeSupported(String name) {
        return true;
    }

    public static boolean runtimeSupported(String name) {
        return true;
    }

    public static Class<?> getKeyType(String name) {
        return null;
    }

    public Set<String> keys() {
        return values.keySet();
    }

    public Object getObject(String name) {
        return values.get(name);
    }

    public void setObject(String name, Object value) {
        values.put(name, value);
    }

    public boolean containsKey(String name) {
        return values.containsKey(name);
    }

    public void removeParameters(String name) {
        values.remove(name);
    }

    public void clear() {
        values.clear();
    }

    /**
     * The stand-in engine answers every read with all its values, so request keys are not kept.
     */
    public void setRequestKey(String name) {
    }

    public void setRequestKeys(Set<String> names) {
    }
}
