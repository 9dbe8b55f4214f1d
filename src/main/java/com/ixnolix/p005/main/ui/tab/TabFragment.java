/*
 * Base for lazily loaded tab pages: the root view is inflated once and reused, and lazyInjectView
 * then lazyLoad run only after the view exists and the page is visible. Visibility arrives through
 * setUserVisibleHint, which can come before or after onCreateView, so onVisible checks both
 * isPrepared and isVisible. onCreateView re-checks only when setTakeToOnVisible(true) was set;
 * otherwise a page marked visible before its view exists waits for the next visibility change.
 * lazyInjectView runs at most once per instance, while lazyLoad repeats on each visible transition
 * until a subclass calls setLazyLoaded(true).
 */
package com.ixnolix.p005.main.ui.tab;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnolix.cnlib.framework.fragment.TFragment;
import com.ixnolix.p005.R;

public abstract class TabFragment extends TFragment {
    /**
     * Guards lazyInjectView so it runs once per instance, however often onVisible fires.
     */
    private boolean isInjectView = false;
    private boolean isPrepared = false;
    protected boolean isVisible = false;
    /**
     * Changed only through setLazyLoaded; while false, every visible transition calls lazyLoad
     * again.
     */
    private boolean isLazyLoaded = false;
    private boolean isTakeToOnVisible = false;
    /**
     * Kept across onCreateView calls so the layout is inflated only once; initToolbar reads it
     * directly, so it needs onCreateView to have run first.
     */
    protected View mRootView = null;

    /**
     * Searches the cached root once it exists and falls back to the parent's lookup before
     * inflation.
     */
    @Override
    protected <T extends View> T findView(int resId) {
        if (mRootView != null) {
            return (T) mRootView.findViewById(resId);
        }
        return super.findView(resId);
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    /**
     * A colorRes or titleRid of 0 skips the background or title. On Lollipop and later the divider
     * line is hidden and the app bar elevation set to 0; below it the line is shown instead. The
     * hosting activity must be an AppCompatActivity.
     */
    protected void initToolbar(@ColorRes int colorRes, @StringRes int titleRid, boolean showBack) {
        if (colorRes > 0) {
            AppBarLayout layout = (AppBarLayout) mRootView.findViewById(R.id.abl_appbar);
            layout.setBackgroundColor(getResources().getColor(colorRes));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                layout.setElevation(0f);
            }
        }
        findView(R.id.v_tool_line).setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? View.GONE : View.VISIBLE);
        Toolbar toolbar = (Toolbar) mRootView.findViewById(R.id.tl_toolbar);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
        if (titleRid > 0) tvTitle.setText(titleRid);
        // Subclasses return a nonzero colour resource to override the title colour; the default 0
        // leaves it unchanged.
        if (setTitleTextColor() > 0)
            tvTitle.setTextColor(getResources().getColor(setTitleTextColor()));
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
            if (showBack)
                activity.getSupportActionBar().setHomeAsUpIndicator(setHomeAsUpIndicator());
        }
    }

    protected boolean isLazyLoaded() {
        return isLazyLoaded;
    }

    protected abstract void lazyInjectView();

    protected abstract void lazyLoad();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutResId(), container, false);
            isPrepared = true;
        }
        // Lets a tab that was already marked visible start loading once its view exists.
        if (isTakeToOnVisible) {
            onVisible();
        }
        return mRootView;
    }

    protected void onInvisible() {
        //子类如果需要处理离开页面的动作在这里实现
    }

    protected void onVisible() {
        // Both must hold: the layout is inflated and the page is currently visible.
        if (!isPrepared || !isVisible) {
            return;
        }
        //懒加载
        if (!isInjectView) {
            isInjectView = true;
            lazyInjectView();
        }
        //懒加载
        if (isLazyLoaded) {
            return;
        }
        lazyLoad();
    }

    @DrawableRes
    protected int setHomeAsUpIndicator() {
        return R.mipmap.ic_back_black;
    }

    protected void setLazyLoaded(boolean b) {
        isLazyLoaded = b;
    }

    public void setTakeToOnVisible(boolean b) {
        isTakeToOnVisible = b;
    }

    @ColorRes
    protected int setTitleTextColor() {
        return 0;
    }

    /**
     * Each true hint re-enters onVisible, so lazyLoad runs again on every return to the tab unless
     * setLazyLoaded(true) was called.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }
}
