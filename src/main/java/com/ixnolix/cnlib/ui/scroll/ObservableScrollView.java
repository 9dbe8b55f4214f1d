/*
 * Forwards each scroll change to whichever of two listener types was set last; each setter clears
 * the other slot, so at most one is called.
 */
package com.ixnolix.cnlib.ui.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position changes to one listener.
 */
public class ObservableScrollView extends ScrollView {

    /** Listener typed with this view. */
    public interface ScrollViewListener {
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    /** Listener typed with a plain ScrollView. */
    public interface OnScrollChangedListener {
        void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener mScrollViewListener = null;
    private OnScrollChangedListener mOnScrollChangedListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
        mOnScrollChangedListener = null;
    }

    public void setScrollViewListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
        mScrollViewListener = null;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The ScrollView's own handling runs before the listener sees the new position.
        super.onScrollChanged(x, y, oldx, oldy);
        // x and y are the new scroll offsets, and oldx and oldy the previous ones.
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
