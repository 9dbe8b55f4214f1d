package com.duanqu.qupai.quirks;

import com.duanqu.qupai.media.ColorRange;

import java.util.EnumMap;

/**
 * Values of the known quirks. Camera1 preview frames are full-range (JPEG) NV21.
 */
public class QuirksStorage {

    private static final EnumMap<Quirk, Object> VALUES = new EnumMap<Quirk, Object>(Quirk.class);

    static {
        VALUES.put(Quirk.CAMERA_COLOR_RANGE, ColorRange.JPEG);
    }

    public static synchronized Object get(Quirk quirk) {
        return VALUES.get(quirk);
    }
}
