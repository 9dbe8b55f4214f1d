package com.duanqu.qupai.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FontUtil {

    /**
     * Inflates the layout; the SDK ships no font of its own, so the views keep the system font.
     */
    public static View applyFontByInflate(Context context, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(context).inflate(layout, root, attach);
    }
}
