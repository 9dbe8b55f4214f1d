/*
 * Picks a text size for the stored text so that a StaticLayout built from it matches a target box,
 * then returns that layout. Each layout method bisects the size range from 0 to the target height.
 * At each midpoint it builds a trial layout through getLayout and moves one bound by comparing the
 * layout's height with the target. All calls share one TextPaint whose text size each trial
 * overwrites, so after a call it holds the size of the returned layout.
 */
package com.duanqu.qupai.android.text;

import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;

public final class LayoutBuilder {

    private CharSequence _Text;
    private final TextPaint _Paint      = new TextPaint();
    private       boolean   _IncludeFontPadding = true;
    private       float     _LineSpacingAdd = 0;


    private       float     _LineSpacingMultiplier = 1;
    private       Alignment _Alignment = Alignment.ALIGN_CENTER;

    /**
     * The size is set on the shared paint first, so the layout and any later measuring with _Paint
     * use the same size.
     */
    private StaticLayout getLayout(float textSize, int width) {
        _Paint.setTextSize(textSize);
        return new StaticLayout(_Text, _Paint, width, _Alignment,
                                _LineSpacingMultiplier,
                                _LineSpacingAdd,
                                _IncludeFontPadding);
    }

    private StaticLayout getLayout(float textSize, int width, CharSequence text) {
        _Paint.setTextSize(textSize);
        return new StaticLayout(text, _Paint, width, _Alignment,
                                _LineSpacingMultiplier,
                                _LineSpacingAdd,
                                _IncludeFontPadding);
    }

    /**
     * Returns the shared paint itself, so callers can set typeface or colour on it, but every
     * layout call replaces its text size.
     */
    public TextPaint getPaint() {
        return _Paint;
    }

    public CharSequence getText() {
        return _Text;
    }

    /**
     * For height 100 the first trial is size 50. A layout 60 px tall moves min to 50 and tries 75;
     * one 120 px tall moves max to 50 and tries 25. An exact height match stops the search at
     * once.
     */
    public StaticLayout layoutInside(int width, int height) {
        float min = 0;
        float max = height;
        float center = (min + max) / 2;

        StaticLayout layout;
        for(;;) {
            layout = getLayout(center, width);
            // Float bisection finally rounds the midpoint onto a bound, and reaching min ends the
            // search with the layout at that size. A target height of 0 ends it on the first pass,
            // at size 0.
            if (center == min) {
                break;
            }
            // Max is a size already found too tall, so the search makes one more trial at min, the
            // last size not too tall (0 if none), and stops there.
            if (center == max) {
                center = min;
                continue;
            }
            int h = layout.getHeight();
            if (h < height) {
                min = center;
                center = (min + max)/2;
            } else if (h > height) {
                max = center;
                center = (min + max)/2;
            } else {
                break;
            }
        }
        return layout;
    }

    public StaticLayout layoutInsideSingleLine(int width, int height) {
        float min = 0;
        float max = height;
        float center = (min + max) / 2;

        StaticLayout layout;
        for(;;) {
            layout = getLayout(center, width);
            if (center == min) {
                break;
            }
            if (center == max) {
                center = min;
                continue;
            }

            // Wrapping onto a second line counts as too large even when the total height would
            // still fit.
            if (layout.getLineCount() > 1) {
                max = center;
                center = (min + max)/2;
                continue;
            }

            int h = layout.getHeight();
            if (h < height) {
                min = center;
                center = (min + max)/2;
            } else if (h > height) {
                max = center;
                center = (min + max)/2;
            } else {
                break;
            }
        }
        return layout;
    }

    public StaticLayout layoutSingleLine(int width, int height, TruncateAt truncateAt) {

        float min = 0;
        float max = height;
        float center = (min + max) / 2;
        for(;;) {
            // A width of Integer.MAX_VALUE keeps the text on one line, so only the height drives
            // the size search.
            StaticLayout full_layout = getLayout(center, Integer.MAX_VALUE);
            if (center == min) {
                break;
            }
            if (center == max) {
                center = min;
                continue;
            }

            int h = full_layout.getHeight();
            if (h < height) {
                min = center;
                center = (min + max)/2;
            } else if (h > height) {
                max = center;
                center = (min + max)/2;
            } else {
                break;
            }
        }
        // TextUtils.ellipsize measures with _Paint, which still holds the final size, so the
        // shortened text is cut for the same size it is laid out at.
        return getLayout(center, width,
                TextUtils.ellipsize(_Text, _Paint, width, truncateAt));
    }

    public void setAlignment(Alignment alignment) {
        _Alignment = alignment;
    }

    public void setIncludeFontPadding(boolean include_font_padding) {
        _IncludeFontPadding = include_font_padding;
    }

    public void setLineSpacing(float add, float mult) {
        _LineSpacingAdd = add;
        _LineSpacingMultiplier = mult;
    }

    public void setText(CharSequence text) {
        _Text = text;
    }
}
