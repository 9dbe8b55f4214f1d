/*
 * Wraps the parent's touch handling around the pager: DOWN stops the parent from intercepting, and
 * a MOVE that is mostly vertical lifts that block, so the parent can take over on its next event.
 * Every event still goes to the pager's own dispatch. A second listener interface with one method
 * is adapted onto the pager's three-method listener.
 */
package com.ixnolix.cnlib.ui.recyclerviewpager;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A RecyclerViewPager for use inside a vertically scrolling parent: a horizontal drag keeps the
 * parent from taking the touch, a vertical one hands it over.
 */
public class InnerRecyclerViewPager extends RecyclerViewPager {

    /** The short form of the page listener: only the selected page. */
    public interface OnPageSelectListener {
        void OnPageSelect(int current);
    }

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public InnerRecyclerViewPager(Context context) {
        this(context, null);
    }

    public InnerRecyclerViewPager(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InnerRecyclerViewPager(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Wraps the single-method listener; the scroll callbacks are dropped, and null clears the
     * pager's listener.
     */
    public void setOnPageSelectListener(final OnPageSelectListener listener) {
        setOnPageSelectListener(listener == null ? null : new RecyclerViewPager.OnPageSelectListener() {
            @Override
            public void onPageSelected(int position) {
                listener.OnPageSelect(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Set on each new touch, so the parent doesn't take a horizontal swipe.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // Needs vertical travel past the slop and larger than horizontal travel: with a
                // slop of 24, dx 5 and dy 30 release the parent, while dx 40 and dy 30 do not.
                if (dy > mTouchSlop && dy > dx) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
