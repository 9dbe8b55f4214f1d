/*
 * Returns the running application's package name from a context.
 */
package com.ixnolix.cnlib.common.until.sys;

import android.content.Context;

public class AppVersionUtil {

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }
}
