/*
 * Feeds chart drawables such as HSegmentedBarChartDrawable with a count of entries, a drawable per
 * position, and float values read by key, either with or without an entry index.
 */
package com.duanqu.qupai.widget;

import android.graphics.drawable.Drawable;

public interface ChartAdapter {

    int getCount();

    float getFloat(int value);

    Drawable getDrawable(int position);

    float getFloat(int index, int value);

    /**
     * Every method throws UnsupportedOperationException, so a subclass only needs to override what
     * its chart calls.
     */
    public static class Stub implements ChartAdapter {

        @Override
        public int getCount() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Drawable getDrawable(int position) {
            throw new UnsupportedOperationException();
        }

        @Override
        public float getFloat(int value) {
            throw new UnsupportedOperationException();
        }

        @Override
        public float getFloat(int index, int value) {
            throw new UnsupportedOperationException();
        }
    }
}
