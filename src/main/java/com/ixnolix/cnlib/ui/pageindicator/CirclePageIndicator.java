/*
 * Draws one dot per pager page in a centred row and redraws whenever the attached ViewPager
 * selects a page, filling the current page's dot with the accent colour and the others with grey.
 */
package com.ixnolix.cnlib.ui.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page; the current page's dot is filled.
 */
public class CirclePageIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private ViewPager mViewPager = null;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 3dp in pixels, for example 9px at density 3.
        mRadius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Redrawing on selection keeps the filled dot on the current page.
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Changes in page count are not listened for; they show on the next redraw.
        int count = mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        // No dots are drawn with no adapter or with a single page.
        if (count < 2) {
            return;
        }
        float gap = mRadius * 4;
        // Centres the row: dots sit 4 radii apart, so with 3 pages and radius 9 the gap is 36 and
        // the first centre is at (width - 72) / 2.
        float x = (getWidth() - gap * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mViewPager.getCurrentItem() ? 0xFFFF5185 : 0xFFC0C0C0);
            canvas.drawCircle(x + i * gap, y, mRadius, mPaint);
        }
    }
}
