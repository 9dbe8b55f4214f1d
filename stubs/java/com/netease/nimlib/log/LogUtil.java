/* Stand-in for the IM SDK's log (not in the repo): writes to the platform log. */
package com.netease.nimlib.log;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "NIM";

    public static void verbose(String msg) {
        Log.v(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
