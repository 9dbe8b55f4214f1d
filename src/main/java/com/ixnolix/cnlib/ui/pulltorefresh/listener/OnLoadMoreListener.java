/*
 * Callback handed the pull-to-refresh view whose load-more action fired.
 */
package com.ixnolix.cnlib.ui.pulltorefresh.listener;

import android.view.View;

import com.ixnolix.cnlib.ui.pulltorefresh.PullToRefreshBase;

public interface OnLoadMoreListener<V extends View> {

	void onLoadMore(PullToRefreshBase<V> refreshView);
}
