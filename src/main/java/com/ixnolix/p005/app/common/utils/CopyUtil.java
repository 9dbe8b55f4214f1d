/*
 * Puts text on the system clipboard as a plain-text clip with no label, replacing the current
 * clip.
 */
package com.ixnolix.p005.app.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 复制文本到剪贴板
 */
public class CopyUtil {

    public static void copy(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
