/*
 * Hands the application context's AssetManager to native initialization under the class lock; the
 * private constructor prevents instances.
 */
package com.duanqu.qupai.jni;

import android.content.Context;
import android.content.res.AssetManager;

public final class ApplicationGlue {

    public static void initialize(Context ctx) {
        synchronized (ApplicationGlue.class) {
            _initialize(ctx.getApplicationContext().getAssets());
        }
    }

    private static native void _initialize(AssetManager assets);

    private ApplicationGlue() {
    }
}
