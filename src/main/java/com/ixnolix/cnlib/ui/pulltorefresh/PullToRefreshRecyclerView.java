/*
 * Supplies a RecyclerView as the inner view of the pull-to-refresh wrapper; whether it can be
 * pulled depends on the layout manager and adapter the caller sets.
 */
package com.ixnolix.cnlib.ui.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Pull-to-refresh around a RecyclerView; the caller sets its layout manager and adapter.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context) {
        RecyclerView view = new RecyclerView(context);
        // Over-scroll effects are turned off so no edge glow draws while the wrapper shows the
        // header or footer.
        view.setOverScrollMode(OVER_SCROLL_NEVER);
        return view;
    }
}
