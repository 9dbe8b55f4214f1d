package com.duanqu.qupai.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws a horizontal bar split into segments, one adapter drawable per entry, laid side by side
 * across the bounds. Each segment's width is its KEY_WEIGHT value scaled by bounds width over
 * adapter.getFloat(0). For example, width 300 and a total of 60 give 5 px per unit, so a weight of
 * 20 draws 100 px. setAdapter must be called before the first draw.
 */
public class HSegmentedBarChartDrawable extends Drawable {

    public static final int KEY_WEIGHT = 2;

    public static int KEY_WEIGHT_SUM;

    /**
     * Reused for every segment so draw allocates nothing.
     */
    private final Rect _Rect;

    private ChartAdapter _Adapter;

    public HSegmentedBarChartDrawable() {
        _Rect = new Rect();
    }

    @Override
    public void draw(final Canvas canvas) {
        final Rect bounds = getBounds();
        final float unit = bounds.width() / _Adapter.getFloat(0);
        // left is kept as a float and only truncated when the rectangle is set, so rounding does
        // not build up across segments.
        float left = bounds.left;
        final int count = _Adapter.getCount();
        for (int i = 0; i < count; ++i) {
            final float right = left + unit * _Adapter.getFloat(i, KEY_WEIGHT);
            _Rect.set((int) left, bounds.top, (int) right, bounds.bottom);
            final Drawable dr = _Adapter.getDrawable(i);
            dr.setBounds(_Rect);
            dr.draw(canvas);
            left = right;
        }
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void setAlpha(final int alpha) {
    }

    @Override
    public void setColorFilter(final ColorFilter cf) {
    }

    public void setAdapter(final ChartAdapter adapter) {
        _Adapter = adapter;
    }
}
