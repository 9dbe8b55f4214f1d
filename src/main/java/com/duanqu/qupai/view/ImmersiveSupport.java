/*
 * Makes an activity lay out and draw as if it owned the whole physical display on KitKat and
 * later, and does nothing on older releases. getConfiguration builds a copy of a configuration
 * whose dp sizes come from the display's real metrics. applyConfiguration installs that copy as
 * the activity's override configuration, and attachBaseContext is the entry point that feeds in
 * the base context's configuration. onWindowFocusChanged separately hides the status and
 * navigation bars in sticky immersive mode.
 */
package com.duanqu.qupai.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.duanqu.qupai.utils.DisplayUtil;

public final class ImmersiveSupport {

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void applyConfiguration(final Activity activity, final Configuration overrideConfiguration) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        activity.applyOverrideConfiguration(getConfiguration(activity, overrideConfiguration));
    }

    /**
     * Activity.applyOverrideConfiguration only works before the activity's resources are first
     * used, so this belongs in the activity's own attachBaseContext. It should run after super has
     * attached the base context, because getConfiguration calls getApplicationContext on the
     * activity.
     */
    public static void attachBaseContext(final Activity activity, final Context baseContext) {
        applyConfiguration(activity, baseContext.getResources().getConfiguration());
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static Configuration getConfiguration(final Context context, final Configuration originalConfiguration) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return originalConfiguration;
        }
        final WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context
                .WINDOW_SERVICE);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics also counts the area under the system bars, so the sizes cover the full
        // screen rather than the usable part.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        final Configuration overrideConfiguration = new Configuration(originalConfiguration);
        final float screenWidthDp = DisplayUtil.getPixelValue(TypedValue.COMPLEX_UNIT_DIP, displayMetrics,
                                                              displayMetrics.widthPixels);
        final float screenHeightDp = DisplayUtil.getPixelValue(TypedValue.COMPLEX_UNIT_DIP, displayMetrics,
                                                               displayMetrics.heightPixels);
        overrideConfiguration.screenWidthDp = Math.round(screenWidthDp);
        overrideConfiguration.screenHeightDp = Math.round(screenHeightDp);
        // Takes the smaller of the two rounded sizes, so for example 360 and 640 give 360 in
        // either orientation.
        overrideConfiguration.smallestScreenWidthDp = Math.min(overrideConfiguration.screenWidthDp, overrideConfiguration.screenHeightDp);
        return overrideConfiguration;
    }

    public static void onWindowFocusChanged(final Activity activity, final boolean hasFocus) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // Applied again on every focus gain so the bars are hidden once the window gets focus
        // back; losing focus leaves the flags as they are.
        if (hasFocus) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
