/*
 * Forwards messages to android.util.Log at the verbose, debug and error levels.
 */
package com.ixnolix.cnlib.common.until.log;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log.
 */
public class LogUtil {

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" instead of passing null to Log.
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
