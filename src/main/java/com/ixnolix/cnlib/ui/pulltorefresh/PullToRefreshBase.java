/*
 * Builds a vertical LinearLayout of header, scrolling view and footer, and its negative padding
 * keeps the header and footer just off screen; pulling reveals them by scrolling this layout
 * itself. onInterceptTouchEvent watches for a drag past the touch slop at the top or end of the
 * inner view and claims the gesture. onTouchEvent then scrolls by half the finger distance, flips
 * the header or footer label, and on release either starts a refresh or scrolls back. mRefreshing
 * blocks new pulls on every path until onRefreshComplete clears it and returns the scroll to 0.
 */
package com.ixnolix.cnlib.ui.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixnolix.cnlib.ui.pulltorefresh.internal.LoadingLayout;
import com.ixnolix.cnlib.ui.pulltorefresh.listener.OnLoadMoreListener;
import com.ixnolix.cnlib.ui.pulltorefresh.listener.OnRefreshListener;

/**
 * Wraps a scrolling view T: pulling down at its top refreshes, pulling up at its end loads more.
 * The header and footer sit just outside the visible area; the wrapper scrolls to show them.
 * Child views declared in a layout go into T.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** Pull down to refresh only. */
        PULL_FROM_START,
        /** Pull down to refresh and pull up to load more. */
        BOTH
    }

    /**
     * Finger travel is divided by this, so showing the whole header takes a drag of twice its
     * height.
     */
    private static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final LoadingLayout mHeader;
    private final LoadingLayout mFooter;
    /**
     * Height of the header and footer, 60dp in pixels (180 at density 3); it is also the scroll
     * distance that counts as pulled far enough.
     */
    private final int mLoadingSize;
    private final int mTouchSlop;
    private Mode mMode = Mode.BOTH;
    private OnRefreshListener<T> mOnRefreshListener = null;
    private OnLoadMoreListener<T> mOnLoadMoreListener = null;
    private boolean mRefreshing = false;
    private boolean mBeingDragged = false;
    /**
     * Which end the current drag began at; it picks the footer or the header and sets the sign of
     * the scroll.
     */
    private boolean mPullFromEnd = false;
    /**
     * Y of the last ACTION_DOWN; offsets are measured from here, so the slop distance is already
     * included once the drag starts.
     */
    private float mInitialY;
    private ValueAnimator mScrollAnimator = null;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingSize = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = new LoadingLayout(context, false);
        // Called during this constructor, so an override runs before its own class's fields are
        // set and may use only the context.
        mRefreshableView = createRefreshableView(context);
        mFooter = new LoadingLayout(context, true);
        // super.addView bypasses the override below, which would put the header inside the inner
        // view once that view exists.
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize));
        // Height 0 with weight 1: with the negative padding the inner space is the view height
        // plus two loading sizes, so the inner view gets exactly the visible height (800 px tall
        // with a 180 px loading size: 1160 inside, 800 for it).
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize));
        // the header sits above and the footer below the visible area
        setPadding(0, -mLoadingSize, 0, -mLoadingSize);
    }

    protected abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * Children inflated from a layout go into the inner view when it is a ViewGroup; only an inner
     * view that is not a group lets them join this layout.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener<T> listener) {
        mOnLoadMoreListener = listener;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /** Sets the last-updated line of the header, and of the footer too for Mode.BOTH. */
    public void setLastUpdatedLabel(@StringRes int label, Mode mode) {
        CharSequence text = getContext().getString(label);
        mHeader.setLastUpdatedLabel(text);
        if (mode == Mode.BOTH) {
            mFooter.setLastUpdatedLabel(text);
        }
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** Shows the header refreshing (animated when smooth) and calls the refresh listener. */
    public void doRefreshing(boolean smooth) {
        // Ignored while a refresh or load-more is running, so the listener isn't called twice.
        if (!mRefreshing) {
            startRefreshing(false, smooth);
        }
    }

    /** Ends a refresh or a load-more and hides the header or footer. */
    public void onRefreshComplete() {
        // Clears the flag and resets both layouts, since the caller doesn't say which end was
        // running.
        mRefreshing = false;
        mHeader.reset();
        mFooter.reset();
        scrollToY(0, true);
    }

    /**
     * Sets mRefreshing before the listener runs, so a listener that calls onRefreshComplete at
     * once ends in the scrolled-back state.
     */
    private void startRefreshing(boolean fromEnd, boolean smooth) {
        mRefreshing = true;
        (fromEnd ? mFooter : mHeader).refreshing();
        // A positive scroll reveals the footer and a negative one the header, each by exactly one
        // loading size so it rests fully shown.
        scrollToY(fromEnd ? mLoadingSize : -mLoadingSize, smooth);
        if (fromEnd) {
            if (mOnLoadMoreListener != null) {
                mOnLoadMoreListener.onLoadMore(this);
            }
        } else if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    private void scrollToY(int y, boolean smooth) {
        // A running animation is cancelled first so it can't keep moving the view after this call.
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        if (!smooth || getScrollY() == y) {
            scrollTo(0, y);
            return;
        }
        // Animates from the current scroll to y over 200 ms, for example from -180 to 0 when a
        // refresh completes.
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y).setDuration(200);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }

    /**
     * The header may be pulled only when the inner view can't scroll further up.
     */
    private boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    private boolean isReadyForPullEnd() {
        // The footer needs Mode.BOTH, a load-more listener and the inner view at its end.
        return mMode == Mode.BOTH && mOnLoadMoreListener != null && !mRefreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch resets the drag; a later MOVE decides whether this view takes it.
                mInitialY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // No pull starts during a refresh, so the inner view keeps scrolling normally
                // then.
                if (!mRefreshing && !mBeingDragged) {
                    float dy = ev.getY() - mInitialY;
                    // Moving down past the slop at the top starts a header pull; moving up past it
                    // at the end starts a footer pull.
                    if (dy > mTouchSlop && isReadyForPullStart()) {
                        mBeingDragged = true;
                        mPullFromEnd = false;
                    } else if (dy < -mTouchSlop && isReadyForPullEnd()) {
                        mBeingDragged = true;
                        mPullFromEnd = true;
                    }
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the children and sends it to
        // onTouchEvent.
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                // Consuming DOWN when idle makes later moves reach this view when no child took
                // the touch.
                return !mRefreshing;
            case MotionEvent.ACTION_MOVE:
                // Reached when no child claimed the touch; the same slop test decides whether a
                // drag starts.
                if (!mBeingDragged && !onInterceptTouchEvent(ev)) {
                    return true;
                }
                // Half the finger distance: a 300 px pull down gives -150.
                int offset = Math.round((mInitialY - ev.getY()) / FRICTION);
                // Clamped to the pulled side, so dragging back past the start stops at 0 instead
                // of showing the other end.
                offset = mPullFromEnd ? Math.max(0, offset) : Math.min(0, offset);
                scrollTo(0, offset);
                LoadingLayout layout = mPullFromEnd ? mFooter : mHeader;
                // The label switches once the full loading size is visible, for example after a
                // 360 px drag when it is 180 px.
                if (Math.abs(offset) >= mLoadingSize) {
                    layout.releaseToRefresh();
                } else {
                    layout.reset();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    // A release with the layout fully shown starts the refresh or load-more;
                    // otherwise the view scrolls back.
                    if (Math.abs(getScrollY()) >= mLoadingSize) {
                        startRefreshing(mPullFromEnd, true);
                    } else {
                        scrollToY(0, true);
                    }
                }
                return true;
            default:
                return false;
        }
    }
}
