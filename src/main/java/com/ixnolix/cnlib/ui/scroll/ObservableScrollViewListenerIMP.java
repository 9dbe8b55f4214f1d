package com.ixnolix.cnlib.ui.scroll;

/**
 * Base listener that keeps a reference scroll offset (for instance where a header ends) and
 * whether the content is scrolled past it.
 */
public class ObservableScrollViewListenerIMP implements ObservableScrollView.ScrollViewListener {

    protected final int mFirstScrollY;
    protected boolean mIsPastFirstScrollY = false;

    public ObservableScrollViewListenerIMP(int firstScrollY) {
        mFirstScrollY = firstScrollY;
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        mIsPastFirstScrollY = y >= mFirstScrollY;
    }
}
