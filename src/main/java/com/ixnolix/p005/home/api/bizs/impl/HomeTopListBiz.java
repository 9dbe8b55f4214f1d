/*
 * Picks the endpoint from type: 0 goes to the recommended call, and any other value, not only 1,
 * goes to the newcomer call. Both calls get the same page and page size.
 */
package com.ixnolix.p005.home.api.bizs.impl;

import android.content.Context;

import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.home.api.bizs.IHomeTopListBiz;

public class HomeTopListBiz extends BaseBiz implements IHomeTopListBiz {

	@Override
	public void changeTop(Context context, int type, int page, int page_size, IResultCallback callback) {
		super.initAPIService();
		super.request(context, type == 0 ? apiService.toChangeTop(page, page_size) : apiService.toChangeNew(page, page_size), callback);
	}
}
