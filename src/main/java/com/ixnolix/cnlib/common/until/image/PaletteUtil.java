/*
 * Finds an image's dominant colour by shrinking it to 32x32, grouping its mostly opaque pixels
 * into 4096 colour buckets and averaging the pixels of the fullest bucket. The listener is called
 * synchronously on the calling thread with the colour as hex text.
 */
package com.ixnolix.cnlib.common.until.image;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Main colour of an image: the most frequent colour (4 bits per channel) of a 32x32 thumbnail.
 */
public class PaletteUtil {

    public interface OnPaletteResultListener {
        /** The colour as "#RRGGBB". */
        void onPaletteResult(String result);
    }

    public static void obtailMainColor(Bitmap bitmap, OnPaletteResultListener listener) {
        // Unfiltered scaling samples pixels instead of blending them, so the counts reflect
        // colours that are really in the image.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 32, 32, false);
        Map<Integer, int[]> buckets = new HashMap<>();
        int[] best = null;
        for (int y = 0; y < small.getHeight(); y++) {
            for (int x = 0; x < small.getWidth(); x++) {
                int c = small.getPixel(x, y);
                // Pixels below half opacity are skipped, so transparent margins cannot win.
                if (Color.alpha(c) < 128) {
                    continue;
                }
                // Keeps the top four bits of each channel as a 12-bit key; for example, red 0xA7,
                // green 0x3C and blue 0x10 give key 0xA31.
                int key = (Color.red(c) >> 4) << 8 | (Color.green(c) >> 4) << 4 | Color.blue(c) >> 4;
                int[] b = buckets.get(key);
                if (b == null) {
                    b = new int[4];
                    buckets.put(key, b);
                }
                // Each bucket holds channel sums and a pixel count, so the reported colour is the
                // bucket's average rather than its rounded key.
                b[0] += Color.red(c);
                b[1] += Color.green(c);
                b[2] += Color.blue(c);
                b[3]++;
                // Strict greater-than means that, on a tie, the bucket that reached the count
                // first stays best.
                if (best == null || b[3] > best[3]) {
                    best = b;
                }
            }
        }
        // An image with no pixel at least half opaque leaves best null and yields white.
        int color = best == null ? Color.WHITE : Color.rgb(best[0] / best[3], best[1] / best[3], best[2] / best[3]);
        // Masking off alpha leaves six hex digits, such as #FF8000.
        listener.onPaletteResult(String.format(Locale.US, "#%06X", color & 0xFFFFFF));
    }
}
