/*
 * Draws a vertical list of items on a curved drum and turns drags and flings into a scroll offset
 * that ends on one item. mOffset is the distance in pixels scrolled from item 0, so item i sits
 * i*mItemHeight - mOffset from the centre. onTouchEvent moves the offset, the OverScroller
 * animates flings and snaps, and computeScroll copies the scroller's position back and calls
 * settle when it stops. settle picks the selection and tells the listener; setData resets both
 * offset and selection.
 */
package com.ixnolix.cnlib.ui.wheelpicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.ixnolix.cnlib.ui.wheelpicker.widget.IWheelVo;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items drawn on a drum: items shrink and fade towards the top and bottom.
 * Drag or fling it; it always comes to rest on one item, which is the selection.
 */
public class WheelCurvedPicker extends View {

    public interface OnWheelChangeListener {
        void onWheelSelected(IWheelVo data, int position);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    /**
     * A row is 40dp, so 120px at density 3; every offset is counted in these pixels.
     */
    private final int mItemHeight;
    private final float mTextSize;
    private List<IWheelVo> mData = new ArrayList<>();
    private int mSelected = 0;
    /**
     * Pixels scrolled from item 0; touch and fling keep it between 0 and maxOffset.
     */
    private int mOffset = 0;
    private float mLastY;
    private VelocityTracker mVelocityTracker = null;
    private OnWheelChangeListener mListener = null;

    public WheelCurvedPicker(Context context) {
        this(context, null);
    }

    public WheelCurvedPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mItemHeight = (int) (40 * density);
        mTextSize = 18 * getResources().getDisplayMetrics().scaledDensity;
        mScroller = new OverScroller(context);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        mListener = listener;
    }

    /** Replaces the items and shows the one at initPos (clamped to the list). */
    public void setData(List<IWheelVo> data, int initPos) {
        mData = data == null ? new ArrayList<IWheelVo>() : data;
        mScroller.forceFinished(true);
        // An empty list gives min(initPos, -1) = -1, raised to 0, which is why the getters check
        // isEmpty rather than the position.
        mSelected = Math.max(0, Math.min(initPos, mData.size() - 1));
        mOffset = mSelected * mItemHeight;
        invalidate();
    }

    public IWheelVo getCurrentItem() {
        return mData.isEmpty() ? null : mData.get(mSelected);
    }

    public int getCurrentPosition() {
        return mSelected;
    }

    /** The selected item's label, or null when the wheel is empty. */
    public String getCurrentItemText() {
        return mData.isEmpty() ? null : mData.get(mSelected).getLabel();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows tall unless the parent's height spec limits it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mItemHeight * 5, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float radius = getHeight() / 2f;
        mPaint.setColor(0xFFE0E0E0);
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mPaint);
        for (int i = 0; i < mData.size(); i++) {
            float flatY = i * mItemHeight - mOffset;
            // The flat distance is bent onto a quarter circle and scaled by 0.8: in a 200dp view
            // (radius 100dp) an item 40dp off centre gets 0.4 × π/2 × 0.8 ≈ 0.50 rad, so it is
            // drawn about 48dp from the centre with a size weight of cos ≈ 0.88.
            double angle = flatY / radius * (Math.PI / 2) * 0.8;
            // Items 1.25 radii or more away would pass the drum's edge and are not drawn; at five
            // rows this keeps three items on each side.
            if (Math.abs(angle) >= Math.PI / 2) {
                continue;
            }
            float scale = (float) Math.cos(angle);
            float y = centerY + (float) Math.sin(angle) * radius;
            // Text goes from full size at the centre down towards 60% at the edge.
            mPaint.setTextSize(mTextSize * (0.6f + 0.4f * scale));
            // Only the item within half a row of the centre is drawn dark.
            mPaint.setColor(Math.abs(flatY) < mItemHeight / 2f ? 0xFF333333 : 0xFF999999);
            // Set after setColor, which brings its own opaque alpha; an item three rows away fades
            // to about 16 of 255.
            mPaint.setAlpha((int) (255 * scale));
            // Subtracting half of descent plus ascent centres the glyphs vertically on y.
            canvas.drawText(mData.get(i).toPickerViewText(), getWidth() / 2f,
                    y - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }

    private int maxOffset() {
        // The offset of the last item; 0 for zero or one item.
        return Math.max(0, (mData.size() - 1) * mItemHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            // With no items the view takes no gestures, so they go to other views.
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = event.getY();
                // Stops parents such as scroll views from taking the drag away once it starts
                // here.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up grows the offset and shows later items; the clamp stops the
                // wheel at its first and last item.
                mOffset = Math.max(0, Math.min(maxOffset(), mOffset + (int) (mLastY - event.getY())));
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                // Velocity in px per second, negated so its sign matches the offset; the tracker
                // is recycled here and a new one obtained on the next gesture.
                int velocity = (int) -mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // Releases faster than 300 px/s fling within the list's bounds; slower ones snap
                // at once.
                if (Math.abs(velocity) > 300) {
                    mScroller.fling(0, mOffset, 0, velocity, 0, 0, 0, maxOffset());
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Runs each frame while the scroller is active; when a fling or snap ends, settle runs,
        // and after a snap it finds the target equal to mOffset and starts nothing.
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrY();
            postInvalidateOnAnimation();
            if (mScroller.isFinished()) {
                settle();
            }
        }
    }

    /** Snaps to the nearest item and reports it when it changed. */
    private void settle() {
        // Rounds to the nearest row: with 120px rows, offset 250 gives 2.08, so index 2, target
        // 240 and a 200ms scroll of -10px.
        int index = Math.round(mOffset / (float) mItemHeight);
        index = Math.max(0, Math.min(index, mData.size() - 1));
        int target = index * mItemHeight;
        if (target != mOffset) {
            mScroller.startScroll(0, mOffset, 0, target - mOffset, 200);
            postInvalidateOnAnimation();
        }
        // The selection and the listener update before the snap animation ends; the settle after
        // the snap sees the same index, so a change is reported once.
        if (index != mSelected) {
            mSelected = index;
            if (mListener != null) {
                mListener.onWheelSelected(mData.get(index), index);
            }
        }
    }
}
