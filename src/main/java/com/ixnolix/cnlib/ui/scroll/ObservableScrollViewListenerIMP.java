package com.ixnolix.cnlib.ui.scroll;

/**
 * Base listener for ObservableScrollView; subclasses override onScrollChanged. The first-scroll
 * offset is accepted for callers but not used.
 */
public class ObservableScrollViewListenerIMP implements ObservableScrollView.ScrollViewListener {

    public ObservableScrollViewListenerIMP(int firstScrollY) {
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
    }
}
