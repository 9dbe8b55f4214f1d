/*
 * Sets up a horizontal linear list with a PagerSnapHelper so each fling settles on one page, and
 * reports paging through a three-method listener. A scroll listener does the work: scroll offsets
 * go to onPageScrolled, and when scrolling stops the child nearest the centre becomes the selected
 * page. setCurrentPage shares mSelectedPosition with that listener, so a page already selected is
 * not reported again.
 */
package com.ixnolix.cnlib.ui.recyclerviewpager;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal RecyclerView that moves one full-width page at a time, like a ViewPager.
 */
public class RecyclerViewPager extends RecyclerView {

    public interface OnPageSelectListener {
        void onPageSelected(int position);

        void onPageScrolled(int position, float positionOffset);

        void onPageScrollStateChanged(int state);
    }

    /**
     * The last page reported or set; a selection is reported only when the settled page differs.
     */
    protected int mSelectedPosition = 0;
    protected OnPageSelectListener mOnPageSelectListener = null;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Keeps a layout manager already set while RecyclerView's constructor read the attributes.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    int page = findCurrentPage();
                    // Settling back on the same page, or an empty list, reports no selection.
                    if (page != NO_POSITION && page != mSelectedPosition) {
                        mSelectedPosition = page;
                        if (mOnPageSelectListener != null) {
                            mOnPageSelectListener.onPageSelected(page);
                        }
                    }
                }
                // State changes are reported every time, after any selection.
                if (mOnPageSelectListener != null) {
                    mOnPageSelectListener.onPageScrollStateChanged(newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Uses only the leftmost child: a page of width 1080 with left -270 gives a
                // position offset of 0.25.
                View first = getChildCount() > 0 ? getChildAt(0) : null;
                if (mOnPageSelectListener != null && first != null && first.getWidth() > 0) {
                    mOnPageSelectListener.onPageScrolled(getChildAdapterPosition(first),
                            -first.getLeft() / (float) first.getWidth());
                }
            }
        });
    }

    /** The adapter position of the page nearest the centre, or NO_POSITION. */
    private int findCurrentPage() {
        View best = null;
        int center = getWidth() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Strict less-than keeps the earlier child on a tie; with a width of 1080 the centre
            // is 540.
            if (best == null || Math.abs((child.getLeft() + child.getRight()) / 2 - center)
                    < Math.abs((best.getLeft() + best.getRight()) / 2 - center)) {
                best = child;
            }
        }
        return best == null ? NO_POSITION : getChildAdapterPosition(best);
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        mOnPageSelectListener = listener;
    }

    /** Jumps to the page without animation; the listener is not told. */
    public void setCurrentPage(int position) {
        // Updating the field first keeps the next idle settle on this page from reporting it.
        mSelectedPosition = position;
        scrollToPosition(position);
    }
}
