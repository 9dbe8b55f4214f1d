/*
 * Banner pager that advances one page per doCarousel call. doCarousel stores the start position
 * and posts a message delayed by 3000 ms. When the message arrives, the handler adds one to the
 * index, smooth-scrolls there and reports it to the page listener. The message fires once, so
 * doCarousel must be called again to keep rotating. cancelCarousel drops a pending message, and
 * setAdapter cancels before changing data.
 */
package com.ixnolix.cnlib.ui.recyclerviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 横向广告轮播图RecyclerViewPager
 **/

public class CarouselRecyclerViewPager extends InnerRecyclerViewPager {

    private Handler handler = null;
    /**
     * Tags carousel messages so cancelCarousel removes only these.
     */
    private final int HANDLER_WHAT_CAROUSEL = 2016;

    public CarouselRecyclerViewPager(Context context) {
        super(context);
    }

    public CarouselRecyclerViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CarouselRecyclerViewPager(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void nextCurrentPage() {
        mSelectedPosition += 1;
        smoothScrollToPosition(mSelectedPosition);
        if (mOnPageSelectListener != null) {
            mOnPageSelectListener.onPageSelected(mSelectedPosition);
        }
    }

    public void cancelCarousel() {
        if (handler == null) {
            return;
        }
        handler.removeMessages(HANDLER_WHAT_CAROUSEL);
    }

    /**
     * 三秒后轮播到下一页
     *
     * @param position 起始位置
     */
    public void doCarousel(int position) {
        // With fewer than two items there is nothing to rotate to, so nothing is posted.
        if (getAdapter().getItemCount() < 2) {
            return;
        }
        mSelectedPosition = position;
        if (handler == null) {
            // Built on first use, bound to the looper of the thread calling doCarousel.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    nextCurrentPage();
                }
            };
        } else {
            // Clearing a pending message first means two calls within 3000 ms give a single
            // advance.
            cancelCarousel();
        }
        handler.sendEmptyMessageDelayed(HANDLER_WHAT_CAROUSEL, 3000);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        cancelCarousel();
        super.setAdapter(adapter);
    }

    @Override
    public void setCurrentPage(int position) {
        super.setCurrentPage(position);
        if (mOnPageSelectListener != null) {
            mOnPageSelectListener.onPageSelected(position);
        }
    }

}
