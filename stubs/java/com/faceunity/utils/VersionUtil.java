// Stand-in for the FaceUnity SDK's version helper: whether the device's Android API level is at least the one given.
package com.faceunity.utils;

import android.os.Build;

public class VersionUtil {
    public static boolean isCompatible(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }
}
