package com.duanqu.qupai.utils;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * Writes the bitmap scaled to width x height (a size of 0 keeps the bitmap's own). Nothing is
     * written without a path or bitmap.
     */
    public static boolean writeBitmap(String path, Bitmap bitmap, int width, int height,
                                      Bitmap.CompressFormat format, int quality) {
        if (path == null || bitmap == null) return false;
        int w = width > 0 ? width : bitmap.getWidth();
        int h = height > 0 ? height : bitmap.getHeight();
        Bitmap out = (w == bitmap.getWidth() && h == bitmap.getHeight())
                ? bitmap : Bitmap.createScaledBitmap(bitmap, w, h, true);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            return out.compress(format, quality, fos);
        } catch (IOException e) {
            Log.e("BitmapUtil", "write failed: " + path, e);
            return false;
        } finally {
            if (fos != null) try { fos.close(); } catch (IOException ignored) { }
        }
    }
}
