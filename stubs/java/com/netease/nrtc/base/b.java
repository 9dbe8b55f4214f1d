/* Stand-in for the video engine SDK's argument check (not in the repo), written from NRtcParameters. */
package com.netease.nrtc.base;

public final class b {

    /** Throws NullPointerException for a null argument. */
    public static void a(Object value) {
        if (value == null) throw new NullPointerException();
    }
}
