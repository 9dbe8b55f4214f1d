/*
 * Callback handed the pull-to-refresh view whose refresh action fired.
 */
package com.ixnolix.cnlib.ui.pulltorefresh.listener;

import android.view.View;

import com.ixnolix.cnlib.ui.pulltorefresh.PullToRefreshBase;

public interface OnRefreshListener<V extends View> {

	void onRefresh(PullToRefreshBase<V> refreshView);
}
