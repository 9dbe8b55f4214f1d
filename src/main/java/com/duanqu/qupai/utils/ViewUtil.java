/*
 * Wraps view and ActionBar calls with extra steps for versions below 19, and works out the
 * device's natural orientation. The location methods share one static two-int buffer: a
 * setLocation call fills it and getX and getY read it. A read must therefore follow its set on the
 * same thread, before any other set call.
 */
package com.duanqu.qupai.utils;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Surface;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;

/**
 * 提供一些辅助方法来包装兼容代码
 *
 */
public class ViewUtil
{
    /**
     * Shared result buffer with x at index 0 and y at index 1; every setLocation call overwrites
     * it.
     */
    private static final int[] TEMP_INT2 = new int[2];
    private static final int INDEX_X = 0;
    private static final int INDEX_Y = 1;


    /**
     * 低于 19 时重设标题以刷新 ActionBar.
     */
    public static void setBackgroundDrawable(ActionBar actionBar, Drawable drawable) {

        actionBar.setBackgroundDrawable(drawable);

        if(Build.VERSION.SDK_INT >= 19){
            return;
        }

        CharSequence tt = actionBar.getTitle();

        actionBar.setTitle(null);

        actionBar.setTitle(tt);

    }


    public static void setLocationInWindow(View v){

        v.getLocationInWindow(TEMP_INT2);

    }

    public static void setLocationOnScreen(View v){

        v.getLocationOnScreen(TEMP_INT2);

    }

    public static void setRelativeLocation(View v, View anchor){

        // For an anchor at (10, 20) and v at (50, 70) in the window, the buffer ends as (40, 50),
        // which is v's offset from the anchor.
        anchor.getLocationInWindow(TEMP_INT2);

        int x0 = TEMP_INT2[INDEX_X];
        int y0 = TEMP_INT2[INDEX_Y];

        v.getLocationInWindow(TEMP_INT2);

        TEMP_INT2[INDEX_X] -= x0;
        TEMP_INT2[INDEX_Y] -= y0;
    }

    public static int getX(){

        return TEMP_INT2[INDEX_X];

    }

    public static int getY(){

        return TEMP_INT2[INDEX_Y];

    }

    /**
     * 返回自然方向.
     */
    public static int getNaturalOrientation(Context context) {

        Configuration config = context.getResources().getConfiguration();

        switch(config.orientation){
        case Configuration.ORIENTATION_UNDEFINED:
            // An undefined orientation is returned as it is, without checking the rotation.
            return config.orientation;
        default:{

            int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();

            boolean naturalLandscape = (config.orientation == Configuration.ORIENTATION_LANDSCAPE);

            // A quarter turn swaps the axes, so a device that is now landscape at ROTATION_90 is
            // naturally portrait; at 0 or 180 the current orientation is the natural one.
            switch (rotation) {
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                naturalLandscape = !naturalLandscape;
                break;
            default:
                break;
            }

            return naturalLandscape ? Configuration.ORIENTATION_LANDSCAPE
                : Configuration.ORIENTATION_PORTRAIT;
            }
        }

    }

    /**
     * 把 view 移到父布局最前面, 低于 19 时补上重新布局和重绘.
     */
    public static void bringToFront(View view){

        ViewParent p = view.getParent();
        // The view must be attached to a parent; otherwise getParent returns null and this line
        // throws.
        p.bringChildToFront(view);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            return;
        }

        p.requestLayout(); // re-layout

        view.invalidate();

    }

}
