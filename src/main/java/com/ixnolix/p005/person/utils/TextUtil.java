/*
 * Holds one helper that tells whether a string has visible content.
 */
package com.ixnolix.p005.person.utils;

public class TextUtil {

    /**
     * 非 null 且去掉首尾空白后不为空
     */
    public static boolean notNull(String text) {
        return text != null && text.trim().length() > 0;
    }
}
