/*
 * Sizes single-line text by binary searching the text size between zero and the outline height. It
 * then truncates the text with an ellipsis at the end so that it fits the outline width.
 */
package com.duanqu.qupai.stage.android;

import android.text.StaticLayout;
import android.text.TextUtils;

/**
 * @hide
 */
public final class TextLineDrawable
extends OutlineTextDrawable
{

    @Override
    protected StaticLayout layout() {

        final int OUTLINE_HEIGHT = _Height;

        float low   = 0;
        float high   = OUTLINE_HEIGHT;

        float size = (low + high) / 2;

        while (true) {
            // Measured with Integer.MAX_VALUE as the second argument; only this layout's height
            // feeds the search.
            final StaticLayout layout = makeLayout(size, Integer.MAX_VALUE);

            // The returned layout is rebuilt from the ellipsized text at the chosen size; it is
            // not this measuring layout.
            if (size == low) {
                return makeLayout(TextUtils.ellipsize(_Text, _TextPaint, _Width, TextUtils.TruncateAt.END), size);
            }
            // A midpoint rounding to high means no further progress, so retrying with low ends the
            // loop on the next pass.
            if (size == high) {
                // avoid infinite loop at last.
                size = low;
                continue;
            }

            final int height = layout.getHeight();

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
                return makeLayout(TextUtils.ellipsize(_Text, _TextPaint, _Width, TextUtils.TruncateAt.END), size);
            }
        }
    }
}
