/*
 * Places a single balloon child along the width according to a progress fraction. When the balloon
 * would overflow the right edge, it flips to the left of that point and swaps its background.
 * setProgress stores the fraction and requests layout, which reruns onLayout.
 */
package com.duanqu.qupai.recorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.duanqu.qupai.sdk.R;

public class TimelineTimeLayout extends ViewGroup {

  private float _Progress;

  public TimelineTimeLayout(Context context) {
    this(context, null);
  }

  public TimelineTimeLayout(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
  }

  public TimelineTimeLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {

    final int w = r - l;
    final View child = getChildAt(0);

    int width = child.getMeasuredWidth();
    int height = child.getMeasuredHeight();

    int x1 = (int)(_Progress * w);
    int x2;

    int background;

    // Example with width 1000 and a child 200 wide: progress 0.5 spans 500 to 700 with the left
    // background, while 0.9 would reach 1100, so the child spans 700 to 900 with the right
    // background.
    if (x1 + width < w) {
      x2 = x1 + width;
      background = R.drawable.recorder_qupai_time_balloon_tip_bg_left;
    } else {
      x2 = x1;
      x1 = x1 - width;
      background = R.drawable.recorder_qupai_time_balloon_tip_bg_right;
    }

    child.layout(
        x1, 0,
        x2, height
    );

    child.setBackgroundResource(background);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    final View child = getChildAt(0);
    child.measure(
        child.getLayoutParams().width,
        child.getLayoutParams().height
    );

    // Height follows the child; width comes from the parent's measure spec.
    setMeasuredDimension(
        getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
        child.getMeasuredHeight()
    );
  }

  public void setProgress(float progress) {
    _Progress = progress;
    requestLayout();
  }
}
