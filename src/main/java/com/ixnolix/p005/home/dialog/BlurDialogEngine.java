/*
 * The owning dialog drives this class. onResume builds the blurred overlay when none exists or
 * when the dialog instance was retained, and onDismiss and onDestroy remove it. The overlay is a
 * single ImageView added to the activity's decor view and kept in mBlurredView, which is the only
 * state shared between calls. The radius and scale factor take effect on the next blur, so they
 * must be set before onResume.
 */
package com.ixnolix.p005.home.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnolix.cnlib.common.until.log.LogUtil;
import com.ixnolix.p005.person.utils.FastBlur;

/**
 * 对话框背景模糊：把对话框背后的页面截图、缩小、模糊后盖在页面上，对话框关闭时移除
 */
public class BlurDialogEngine {

    private static final String TAG = BlurDialogEngine.class.getSimpleName();

    private final Activity mActivity;
    private boolean mDebug = false;
    private int mBlurRadius = 8;
    /**
     * By default the page is captured at a quarter of its size, which shrinks the bitmap the blur
     * works on. FIT_XY stretches it back to full size.
     */
    private float mDownScaleFactor = 4f;
    private ImageView mBlurredView;

    public BlurDialogEngine(Activity activity) {
        mActivity = activity;
    }

    public void debug(boolean enable) {
        mDebug = enable;
    }

    public void setBlurRadius(int radius) {
        mBlurRadius = radius;
    }

    public void setDownScaleFactor(float factor) {
        mDownScaleFactor = factor;
    }

    /**
     * A retained dialog blurs again, since the page behind may have changed.
     */
    public void onResume(boolean retainedInstance) {
        if (mBlurredView == null || retainedInstance) {
            // Removing the old overlay first keeps a single overlay attached when a retained
            // dialog blurs again.
            removeBlurredView();
            blur();
        }
    }

    public void onDismiss() {
        removeBlurredView();
    }

    public void onDestroy() {
        removeBlurredView();
    }

    private void blur() {
        long start = System.currentTimeMillis();
        View decor = mActivity.getWindow().getDecorView();
        // A 1080x1920 decor with factor 4 gives a 270x480 bitmap. The int cast drops any fraction.
        int width = (int) (decor.getWidth() / mDownScaleFactor);
        int height = (int) (decor.getHeight() / mDownScaleFactor);
        // Before layout the decor has no size, so no overlay is made and mBlurredView stays null,
        // which lets the next onResume try again.
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas down lets decor.draw render the whole page into the smaller bitmap.
        canvas.scale(1f / mDownScaleFactor, 1f / mDownScaleFactor);
        decor.draw(canvas);
        FastBlur.doBlur(bitmap, mBlurRadius, true);
        // The overlay is added last to the decor, so it draws over the page content.
        mBlurredView = new ImageView(mActivity);
        mBlurredView.setScaleType(ImageView.ScaleType.FIT_XY);
        mBlurredView.setImageBitmap(bitmap);
        ((ViewGroup) decor).addView(mBlurredView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mDebug) {
            LogUtil.d(TAG, "blur " + width + "x" + height + " in " + (System.currentTimeMillis() - start) + "ms");
        }
    }

    private void removeBlurredView() {
        if (mBlurredView != null) {
            ((ViewGroup) mBlurredView.getParent()).removeView(mBlurredView);
            // Clearing the field lets onResume build a new overlay later. When no overlay exists,
            // this method does nothing.
            mBlurredView = null;
        }
    }
}
