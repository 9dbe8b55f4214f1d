/*
 * doBlur chooses the bitmap to write into and copies its pixels into an int array. boxBlur then
 * alternates between that array and a scratch array: columns go into tmp and rows come back into
 * pix. So after each of the three pass pairs, the result is again in pix, ready for setPixels.
 */
package com.ixnolix.p005.person.utils;

import android.graphics.Bitmap;

/**
 * 快速模糊：横向、纵向各做三遍滑动窗口均值，近似高斯模糊
 */
public class FastBlur {

    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // The input is blurred in place only when the caller allows it and it is mutable.
        // Otherwise a mutable ARGB_8888 copy is blurred and the input is left unchanged.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
                : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the chosen bitmap unblurred, and that bitmap may be the copy.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            // The first call walks columns (lines = w, step = w down a column); the second walks
            // rows (lines = h, step = 1).
            boxBlur(pix, tmp, w, h, radius, 1, w);
            boxBlur(tmp, pix, h, w, radius, w, 1);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 沿一个方向做均值：lines 条线，每条 len 个像素；step 为线内相邻像素的下标间隔，lineStep 为线间隔
     */
    private static void boxBlur(int[] in, int[] out, int lines, int len, int r, int lineStep, int step) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                // Clamped indices repeat the edge pixel beyond the ends. For r = 2 at i = 0, pixel
                // 0 is counted three times, plus pixels 1 and 2.
                int c = in[base + clamp(i, len) * step];
                a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
            }
            int n = 2 * r + 1;
            for (int i = 0; i < len; i++) {
                // Alpha is read with >>> so it stays unsigned. Each truncated average lies in 0 to
                // 255, so the shifted channels never overlap.
                out[base + i * step] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
                // The window slides by adding the pixel entering at i+r+1 and removing the one
                // leaving at i-r. The sum then covers i+1-r to i+1+r, and each pixel costs the
                // same whatever r is.
                int c1 = in[base + clamp(i + r + 1, len) * step];
                int c0 = in[base + clamp(i - r, len) * step];
                a += (c1 >>> 24) - (c0 >>> 24);
                red += ((c1 >> 16) & 0xff) - ((c0 >> 16) & 0xff);
                g += ((c1 >> 8) & 0xff) - ((c0 >> 8) & 0xff);
                b += (c1 & 0xff) - (c0 & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
