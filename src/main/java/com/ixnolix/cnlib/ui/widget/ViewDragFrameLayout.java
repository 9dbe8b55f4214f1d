/*
 * Lets one chosen child be dragged with ViewDragHelper inside a FrameLayout and keeps it where it
 * was released. Touch events go to the helper, whose callback captures only mDragableView and
 * clamps its position. On release the position is saved, and onLayout moves the child back to it
 * after FrameLayout has placed it by its layout params.
 */
package com.ixnolix.cnlib.ui.widget;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout in which one child can be dragged around, kept a given distance inside the
 * edges; it stays where it was dropped across layouts.
 */
public class ViewDragFrameLayout extends FrameLayout {

    private final ViewDragHelper mDragHelper;
    private View mDragableView = null;
    private int mBound = 0;
    /**
     * False until the first drop; until then mLeft and mTop hold no position and layout is left to
     * FrameLayout.
     */
    private boolean mMoved = false;
    private int mLeft;
    private int mTop;

    public ViewDragFrameLayout(Context context) {
        this(context, null);
    }

    public ViewDragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == mDragableView;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps left within mBound of both edges: in a 1080px parent with a 200px child
                // and bound 20, left stays in 20..860.
                return Math.max(mBound, Math.min(left, getWidth() - child.getWidth() - mBound));
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return Math.max(mBound, Math.min(top, getHeight() - child.getHeight() - mBound));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // The helper uses the drag range when deciding whether a move passes touch slop;
                // only the chosen child gets one.
                return child == mDragableView ? getWidth() : 0;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return child == mDragableView ? getHeight() : 0;
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                // Saves the drop position; nothing settles the view elsewhere, so it stays there.
                mMoved = true;
                mLeft = child.getLeft();
                mTop = child.getTop();
            }
        });
    }

    public void setDragableView(View view) {
        mDragableView = view;
    }

    /** The smallest distance, in pixels, kept between the dragged view and the edges. */
    public void setBound(int bound) {
        mBound = bound;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Reports the event as handled while a view is captured, otherwise falls back to
        // FrameLayout.
        return mDragHelper.getCapturedView() != null || super.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mMoved && mDragableView != null) {
            // Moves by the difference, e.g. a child saved at left 300 but laid out at 0 moves
            // 300px right.
            mDragableView.offsetLeftAndRight(mLeft - mDragableView.getLeft());
            mDragableView.offsetTopAndBottom(mTop - mDragableView.getTop());
        }
    }
}
