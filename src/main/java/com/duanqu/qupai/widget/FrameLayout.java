/*
 * Lays out children by putting one anchor point of each child on one anchor point of the
 * container, with no stacking or space sharing between children. onMeasure sizes the container
 * from its own specs and then measures each child against that size. onLayout places each child
 * from its LayoutParams: gravity picks the point in the container, which is a margin-offset edge
 * or the center, and reference picks which point of the child sits there. Both values come from
 * XML attributes that default to left and top, or are set directly in code.
 */
package com.duanqu.qupai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;

import com.duanqu.qupai.sdk.R;

public class FrameLayout extends ViewGroup {

    public FrameLayout(final Context context) {
        this(context, null);
    }

    public FrameLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reads gravity and reference from XML. Children added with any other params type fail
     * checkLayoutParams and go through the copy constructor.
     */
    @Override
    public LayoutParams generateLayoutParams(final AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(final ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(final ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        // Positions are relative to this view, so only its width and height matter, not left or
        // top.
        final int width = right - left;
        final int height = bottom - top;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();

            // childLeftOffset is how far the child's left edge lies before the anchor under left
            // or center gravity, and childRightOffset is how far its right edge lies past the
            // anchor under right gravity. With a right reference and a 40 px child, the offsets
            // are 40 and 0, so the child's right edge lands on the anchor.
            final int childLeftOffset;
            final int childRightOffset;
            switch (Gravity.HORIZONTAL_GRAVITY_MASK & lp.reference) {
            case Gravity.LEFT:
                childLeftOffset = 0;
                childRightOffset = childWidth;
                break;
            case Gravity.CENTER_HORIZONTAL:
                childLeftOffset = childWidth / 2;
                childRightOffset = childWidth / 2;
                break;
            case Gravity.RIGHT:
                childLeftOffset = childWidth;
                childRightOffset = 0;
                break;
            // Any other horizontal reference, such as FILL_HORIZONTAL, leaves both offsets at 0.
            // The child's left edge then sits on the anchor under left or center gravity, and its
            // right edge under right gravity.
            default:
                childLeftOffset = 0;
                childRightOffset = 0;
            }

            final int childLeft;
            final int childRight;
            // Example with a 100 px container and a 40 px child. Center gravity with a center
            // reference gives left 50 - 20 = 30 and right 70. Right gravity with rightMargin 10
            // and a left reference gives right 100 - (10 - 40) = 130 and left 90, so the child
            // starts at the margin line and runs past the edge.
            switch (Gravity.HORIZONTAL_GRAVITY_MASK & lp.gravity) {
            case Gravity.CENTER_HORIZONTAL:
                childLeft = width / 2 - childLeftOffset;
                childRight = childLeft + childWidth;
                break;
            case Gravity.LEFT:
                childLeft = lp.leftMargin - childLeftOffset;
                childRight = childLeft + childWidth;
                break;
            case Gravity.RIGHT:
                childRight = width - (lp.rightMargin - childRightOffset);
                childLeft = childRight - childWidth;
                break;
            // Any other horizontal gravity gives left and right 0, so the child is laid out with
            // no width.
            default:
                childLeft = 0;
                childRight = 0;
            }

            // The vertical pass uses the same scheme: childTopOffset serves top and center
            // gravity, and childBottomOffset serves bottom gravity.
            final int childTopOffset;
            final int childBottomOffset;
            switch (Gravity.VERTICAL_GRAVITY_MASK & lp.reference) {
            case Gravity.TOP:
                childTopOffset = 0;
                childBottomOffset = childHeight;
                break;
            case Gravity.CENTER_VERTICAL:
                childTopOffset = childHeight / 2;
                childBottomOffset = childHeight / 2;
                break;
            case Gravity.BOTTOM:
                childTopOffset = childHeight;
                childBottomOffset = 0;
                break;
            default:
                childTopOffset = 0;
                childBottomOffset = 0;
            }

            final int childTop;
            final int childBottom;
            switch (Gravity.VERTICAL_GRAVITY_MASK & lp.gravity) {
            case Gravity.CENTER_VERTICAL:
                childTop = height / 2 - childTopOffset;
                childBottom = childTop + childHeight;
                break;
            case Gravity.TOP:
                childTop = lp.topMargin - childTopOffset;
                childBottom = childTop + childHeight;
                break;
            case Gravity.BOTTOM:
                childBottom = height - (lp.bottomMargin - childBottomOffset);
                childTop = childBottom - childHeight;
                break;
            // Any other vertical gravity gives a zero-height child at the top.
            default:
                childTop = 0;
                childBottom = 0;
            }
            child.layout(childLeft, childTop, childRight, childBottom);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // super.onMeasure is View's default, which sets this view's size from the specs alone (the
        // spec size under EXACTLY or AT_MOST), so children never change the container's size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            final int childWidthMeasureSpec;
            // Margins are not subtracted here. MATCH_PARENT gets exactly the container width,
            // WRAP_CONTENT gets at most that width, and any other value is taken as an exact pixel
            // width.
            switch (lp.width) {
            case LayoutParams.MATCH_PARENT:
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                break;
            case LayoutParams.WRAP_CONTENT:
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
                break;
            default:
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
                break;
            }
            final int childHeightMeasureSpec;
            switch (lp.height) {
            case LayoutParams.MATCH_PARENT:
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                break;
            case LayoutParams.WRAP_CONTENT:
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
                break;
            default:
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
                break;
            }
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }

    /**
     * Adds gravity, the anchor point in the container, and reference, the matching point of the
     * child; onLayout reads both through the Gravity axis masks.
     */
    public static class LayoutParams extends MarginLayoutParams {

        public int gravity;

        public int reference;

        /**
         * Leaves gravity and reference at 0, so the child is laid out as a zero-size rectangle
         * unless both are set before layout.
         */
        public LayoutParams(final int width, final int height) {
            super(width, height);
        }

        public LayoutParams(final Context context, final AttributeSet attrs) {
            super(context, attrs);
            // Both attributes default to LEFT | TOP when absent, and the TypedArray is recycled
            // once both are read.
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FrameLayout_Layout);
            gravity = a.getInteger(R.styleable.FrameLayout_Layout_android_layout_gravity, Gravity.LEFT | Gravity
                    .TOP);
            reference = a.getInteger(R.styleable.FrameLayout_Layout_layout_reference,
                                     Gravity.LEFT | Gravity.TOP);
            a.recycle();
        }

        /**
         * Only width and height are copied; margins, gravity and reference start at 0.
         */
        public LayoutParams(final ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
