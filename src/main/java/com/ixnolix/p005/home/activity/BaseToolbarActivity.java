/*
 * A base activity that fades a toolbar's background in as a scroll view scrolls, and shows the
 * title once the toolbar is fully opaque. The title, toolbar and scroll views are looked up lazily
 * by initToolbars, which every protected entry point calls first, so these may only run after the
 * subclass has set a layout with those ids. onToolbarStatusChange installs the scroll listener and
 * resets the toolbar to transparent. Each scroll event is then forwarded to onScrolled for
 * subclasses.
 */
package com.ixnolix.p005.home.activity;

import android.os.Build;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixnolix.cnlib.ui.scroll.ObservableScrollView;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;

public class BaseToolbarActivity extends BaseActivity {
	protected FrameLayout fadeToobar = null;
	private TextView mTitleTv = null;
	private ObservableScrollView mScroll = null;

	/**
	 * Each view is looked up only while its field is still null, so repeated calls reuse the first
	 * lookup.
	 */
	private void initToolbars() {
		if (mTitleTv == null) {
			mTitleTv = (TextView) findViewById(R.id.tv_title);
		}
		if (fadeToobar == null) {
			fadeToobar = (FrameLayout) findViewById(R.id.rl_toolbar);
		}
		if (mScroll == null) {
			mScroll = (ObservableScrollView) findViewById(R.id.sc_list);
		}
	}


	protected void onToolbarStatusChange(@DimenRes int dimenRes) {
		initToolbars();
		// Fade distance in pixels is the given dimension minus the x90 dimension minus the status
		// bar height; for example 400 - 90 - 50 gives 260.
		final int height = getResources().getDimensionPixelOffset(dimenRes)-getResources().getDimensionPixelOffset(R.dimen.x90)- NimAgent.getIntance().getNimCache().getStatus_height();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// On KitKat and later the toolbar is padded down by the status bar height so its
			// content sits below the status bar.
			fadeToobar.setPadding(0, NimAgent.getIntance().getNimCache().getStatus_height(), 0, 0);
		}
		mScroll.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
			@Override
			public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
				// Inside the fade range the alpha grows linearly with scroll, e.g. y = 130 of 260
				// gives 127; a negative y matches neither branch and leaves the toolbar unchanged.
				if(y < height && y >= 0){
					// 标题栏背景随滚动渐变，标题保持隐藏
					float scale = (float) y / height;
					float alpha = (255 * scale);
					fadeToobar.getBackground().setAlpha((int) alpha);
					mTitleTv.setAlpha(0);
				}else if(y >= height){
					//完全显示标题栏
					fadeToobar.getBackground().setAlpha(255);
					mTitleTv.setAlpha(1);
				}
				onScrolled(scrollView, x, y, oldx, oldy);
			}
		});
		// The toolbar starts fully transparent with the title hidden, matching the state at scroll
		// position zero.
		fadeToobar.getBackground().setAlpha(0);
		mTitleTv.setAlpha(0);
	}

	/**
	 * Hook called after the toolbar has been updated for each scroll change; by default it does
	 * nothing.
	 */
	protected void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy){

	}

	protected void setTitleText(@StringRes int strRes) {
		initToolbars();
		mTitleTv.setText(strRes);
	}

	protected void setTitleText(String titleStr) {
		initToolbars();
		mTitleTv.setText(titleStr);
	}

}
