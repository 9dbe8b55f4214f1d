/*
 * Measures its children into a box with a fixed original width-to-height ratio, sized to cover the
 * space the parent measured rather than fit inside it. The ratio defaults to 640 by 480 and can
 * come from the qupai_originalWidth and qupai_originalHeight attributes. setOriginalSize changes
 * it at runtime and requests a new layout.
 */
package com.duanqu.qupai.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duanqu.qupai.sdk.R;

public class AspectRatioLayout extends FrameLayout {

    private int _OriginalWidth   = 640;

    private int _OriginalHeight  = 480;

    public AspectRatioLayout(Context context) {
        this(context, null);
    }

    public AspectRatioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.qupai_AspectRatioLayout
        );

        this._OriginalWidth  = a.getInteger(
                R.styleable.qupai_AspectRatioLayout_qupai_originalWidth,  640
        );
        this._OriginalHeight = a.getInteger(
                R.styleable.qupai_AspectRatioLayout_qupai_originalHeight, 480
        );

        // The TypedArray is recycled as soon as both values have been read.
        a.recycle();
    }

    @Override protected void onMeasure(
            int widthMeasureSpec, int heightMeasureSpec) {

        // This first pass only finds the available measured size; the second pass below forces the
        // children to the size derived from it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With no children the first measurement stands unchanged.
        if (getChildCount() == 0) {
            return;
        }

        final int av_width = getMeasuredWidth();
        final int av_height = getMeasuredHeight();

        int width;
        int height;
        // A zero measured width falls back to a size based on the height. Both original dimensions
        // must be non-zero, because each branch divides by one of them, and integer division
        // truncates.
        if (av_width == 0) {
            width = av_height * _OriginalWidth / _OriginalHeight;
            height = av_height;
        } else if (av_height != 0 &&
                   av_height * _OriginalWidth > av_width * _OriginalHeight) {
            width = av_height * _OriginalWidth / _OriginalHeight;
            height = av_height;
        } else {
            width = av_width;
            height = av_width * _OriginalHeight / _OriginalWidth;
        }

        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width ,  MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        );
    }

    public void setOriginalSize(int width, int height) {
        _OriginalWidth  = width;
        _OriginalHeight = height;
        requestLayout();
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams ls) {
            super(ls);
        }
    }

}
