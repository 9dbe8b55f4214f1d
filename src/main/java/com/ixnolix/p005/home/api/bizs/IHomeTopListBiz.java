package com.ixnolix.p005.home.api.bizs;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

/**
 * Pages of the recommended (type 0) or newcomer (type 1) list.
 */
public interface IHomeTopListBiz {

	void changeTop(Context context, int type, int page, int page_size, IResultCallback callback);
}
