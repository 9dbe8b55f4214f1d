/*
 * Reads the app's own signing certificates from the package manager and returns the hex MD5 of the
 * first one's bytes.
 */
package com.duanqu.qupai.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

public class SingnatureUtils {

    /**
     * MD5 (hex) of the app's first signing certificate, or null when it can't be read.
     */
    public static String getSingInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Only the first certificate is hashed; with none, null is returned.
            if (info.signatures == null || info.signatures.length == 0) return null;
            MessageDigest md = MessageDigest.getInstance("MD5");
            return EncodeHex.byteArrayToHex(md.digest(info.signatures[0].toByteArray()));
        } catch (Exception e) {
            // Any failure, such as a missing package or digest, yields null instead of an
            // exception.
            return null;
        }
    }
}
