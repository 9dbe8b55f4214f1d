/*
 * Supplies an ObservableScrollView as the inner view; the child from the layout reaches it through
 * the wrapper's addView override.
 */
package com.ixnolix.cnlib.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.ixnolix.cnlib.ui.scroll.ObservableScrollView;

/**
 * Pull-to-refresh around an ObservableScrollView; the single child given in the layout is its
 * content.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ObservableScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ObservableScrollView createRefreshableView(Context context) {
        ObservableScrollView view = new ObservableScrollView(context);
        // Without the edge glow, reaching the top or end shows only the wrapper's pull.
        view.setOverScrollMode(OVER_SCROLL_NEVER);
        return view;
    }
}
