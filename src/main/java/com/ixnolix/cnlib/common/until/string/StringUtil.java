/*
 * Null-tolerant emptiness and size checks for strings, collections and fastjson arrays, plus
 * formatting with string resources and an 11-digit mobile-number pattern check.
 */
package com.ixnolix.cnlib.common.until.string;

import android.content.Context;
import android.support.annotation.StringRes;

import com.alibaba.fastjson.JSONArray;
import com.ixnolix.cnlib.R;

import java.util.Collection;
import java.util.regex.Pattern;

/**
 * String and collection helpers.
 */
public class StringUtil {

    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more. 13812345678 matches,
     * 12812345678 does not, and spaces or any prefix make it fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(JSONArray array) {
        return array == null || array.isEmpty();
    }

    /**
     * Null counts as zero items.
     */
    public static int getCount(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    public static String format(Context context, @StringRes int resId, Object... args) {
        // String.format uses the device's default locale here, so numbers follow the device
        // setting.
        return String.format(context.getResources().getString(resId), args);
    }

    /** "used/max", the counter shown beside a limited input. */
    public static String formatLeftHint(Context context, int used, int max) {
        // The resource receives its arguments in the order used, then max.
        return context.getString(R.string.cnlib_left_hint, used, max);
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
