package com.duanqu.qupai.jni;

import android.content.Context;
import android.content.res.AssetManager;

public final class ApplicationGlue {

    public static void initialize(Context ctx) {
        // The class lock keeps concurrent native initialization calls serialized. Only the
        // application context's assets are passed on.
        synchronized (ApplicationGlue.class) {
            _initialize(ctx.getApplicationContext().getAssets());
            sLoaded = true;
        }
    }

    private static boolean sLoaded;

    /**
     * False until the media libraries are loaded and initialized; the recorder and render tasks
     * then run on MediaStandIn.
     */
    public static boolean isLoaded() {
        return sLoaded;
    }

    private static native void _initialize(AssetManager assets);

    private ApplicationGlue() {
    }
}
