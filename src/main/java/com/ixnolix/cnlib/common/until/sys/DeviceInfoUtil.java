package com.ixnolix.cnlib.common.until.sys;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * Device facts sent with each request.
 */
public class DeviceInfoUtil {

    /** ANDROID_ID, or a name-based UUID of the device build when there is none. */
    public static String getUniqueDevId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.length() == 0) {
            id = UUID.nameUUIDFromBytes((Build.BRAND + Build.MODEL + Build.FINGERPRINT).getBytes()).toString();
        }
        return id;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
}
