/* Stand-in for the Ping++ SDK's log (not in the repo): writes to the platform log. */
package com.pingplusplus.android;

import android.util.Log;

public class PingppLog {

    public static void d(String msg) {
        Log.d("PING++", msg);
    }
}
