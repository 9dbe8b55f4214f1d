/*
 * Inflates one shared layout for both header and footer and picks its three state texts by the
 * footer flag. The wrapper moves it through three states: reset while idle or under the threshold,
 * releaseToRefresh past it, and refreshing once started. reset undoes what refreshing hides and
 * shows, so it must follow a refresh.
 */
package com.ixnolix.cnlib.ui.pulltorefresh.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnolix.cnlib.R;

/**
 * The header (pull down) or footer (pull up) of a pull-to-refresh view: an arrow or a spinner,
 * the state text and an optional last-updated line.
 */
public class LoadingLayout extends FrameLayout {

    private final boolean mIsFooter;
    private final ImageView mArrowIv;
    private final ProgressBar mProgress;
    private final TextView mLabelTv;
    private final TextView mSubLabelTv;
    private final CharSequence mPullLabel;
    private final CharSequence mRefreshingLabel;
    private final CharSequence mReleaseLabel;

    public LoadingLayout(Context context, boolean isFooter) {
        super(context);
        mIsFooter = isFooter;
        LayoutInflater.from(context).inflate(R.layout.cnlib_pull_to_refresh_header, this);
        mArrowIv = (ImageView) findViewById(R.id.iv_pull_arrow);
        mProgress = (ProgressBar) findViewById(R.id.pb_pull_progress);
        mLabelTv = (TextView) findViewById(R.id.tv_pull_label);
        mSubLabelTv = (TextView) findViewById(R.id.tv_pull_sub_label);
        mPullLabel = context.getString(isFooter ? R.string.cnlib_pull_up_label : R.string.cnlib_pull_down_label);
        mReleaseLabel = context.getString(isFooter ? R.string.cnlib_release_load_label : R.string.cnlib_release_refresh_label);
        mRefreshingLabel = context.getString(isFooter ? R.string.cnlib_loading_more_label : R.string.cnlib_refreshing_label);
        // Runs last, after the labels it uses are set.
        reset();
    }

    /** Idle or being pulled, not yet far enough to refresh. */
    public void reset() {
        mLabelTv.setText(mPullLabel);
        mArrowIv.setVisibility(View.VISIBLE);
        // The footer's arrow is turned half a turn from the header's, so each points the way it is
        // pulled; releasing flips both.
        mArrowIv.setRotation(mIsFooter ? 180 : 0);
        mProgress.setVisibility(View.GONE);
    }

    /** Pulled far enough: releasing starts the refresh. */
    public void releaseToRefresh() {
        mLabelTv.setText(mReleaseLabel);
        // Only text and rotation change here; the arrow stays visible and the spinner hidden from
        // the last reset.
        mArrowIv.setRotation(mIsFooter ? 0 : 180);
    }

    public void refreshing() {
        mLabelTv.setText(mRefreshingLabel);
        mArrowIv.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mSubLabelTv.setText(label);
        // Null or empty hides the line so it takes no space.
        mSubLabelTv.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
