/*
 * Picks the largest text size whose wrapped layout fits the outline height, by binary search over
 * sizes from zero up to that height.
 */
package com.duanqu.qupai.stage.android;

import android.text.StaticLayout;

/**
 * @hide
 */
public final class TextBoxDrawable
extends OutlineTextDrawable
{

    @Override
    protected StaticLayout layout() {

        final int OUTLINE_HEIGHT = _Height;

        float low   = 0;
        float high   = OUTLINE_HEIGHT;

        float size = (low + high) / 2;

        while (true) {
            final StaticLayout layout = makeLayout(size);

            // Once halving can no longer move size away from low, the search has converged and the
            // layout at low is returned.
            if (size == low) return layout;
            // If the midpoint rounds up to high, a size already known to be too large, the search
            // falls back to low and builds that layout on the next pass.
            if (size == high) {
                // avoid infinite loop at last.
                size = low;
                continue;
            }
            final int height = layout.getHeight();

            // Example with an outline height of 100: size 50 gives a 120-pixel layout, so high
            // becomes 50 and size becomes 25. An exact height match returns at once.
            if (height < OUTLINE_HEIGHT) {
                // increase text size
                low = size;
                size = (low + high) / 2;
            }
            else if (height > OUTLINE_HEIGHT) {
                // decrease text size
                high = size;
                size = (low + high) / 2;
            }
            else {
                return layout;
            }
        }
    }
}
