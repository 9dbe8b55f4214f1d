/*
 * Grid layout manager whose vertical scrolling stays off until setScrollEnabled(true) is called.
 * Once it is enabled, the manager defers to the normal grid check, so a horizontal grid still
 * reports no vertical scrolling.
 */
package com.ixnolix.cnlib.ui.pulltorefresh.support;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class ScrollGridLayoutManager extends GridLayoutManager {

    /**
     * Starts false, so a newly built manager blocks vertical scrolling.
     */
    private boolean isScrollEnabled = false;

    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public ScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public ScrollGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }


    public void setScrollEnabled(boolean isScrollEnabled) {
        this.isScrollEnabled = isScrollEnabled;
    }

}
