package com.ixnolix.p005.home.api.bizs;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

/**
 * Home feed: the whole first screen, further pages of the normal list, and pinning oneself.
 */
public interface IHomeListBiz {

	void getHomeList(Context context, int num, IResultCallback callback);

	void getHomeListMore(Context context, int page, int num, IResultCallback callback);

	void topUser(Context context, IResultCallback callback);
}
