/*
 * Static helpers for the display's rotation in degrees and for converting pixels into another
 * dimension unit.
 */
package com.duanqu.qupai.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Surface;
import android.view.WindowManager;

public class DisplayUtil {

    /**
     * The display rotation in degrees (0, 90, 180, 270).
     */
    public static int getDisplayRotation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: return 90;
            case Surface.ROTATION_180: return 180;
            case Surface.ROTATION_270: return 270;
            // ROTATION_0 and any other value map to 0.
            default: return 0;
        }
    }

    /**
     * Converts px pixels into the given unit, the inverse of TypedValue.applyDimension.
     */
    public static float getPixelValue(int unit, DisplayMetrics metrics, int px) {
        // Divides by the pixel size of one unit; e.g. with density 2, 10 px in COMPLEX_UNIT_DIP
        // gives 5.
        return px / TypedValue.applyDimension(unit, 1, metrics);
    }
}
