/*
 * Builds the home feed requests. The refresh call sends only the page size under "num", the
 * load-more call adds "page", and pinning oneself sends an empty parameter map. Each request goes
 * through BaseBiz.request after the API service is prepared.
 */
package com.ixnolix.p005.home.api.bizs.impl;

import android.content.Context;

import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.home.api.bizs.IHomeListBiz;

import java.util.HashMap;
import java.util.Map;

public class HomeListBiz extends BaseBiz implements IHomeListBiz {

	@Override
	public void getHomeList(Context context, int num, IResultCallback callback) {
		super.initAPIService();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("num", num);
		super.request(context, apiService.getHomeListOnRefreh(map), callback);
	}

	@Override
	public void getHomeListMore(Context context, int page, int num, IResultCallback callback) {
		super.initAPIService();
		Map<String, Object> map = new HashMap<String, Object>();
		// The page number comes from the caller. HomeListPresenter takes it from the shared
		// FilterVo counter.
		map.put("page", page);
		map.put("num", num);
		super.request(context, apiService.getHomeListOnLoadMore(map), callback);
	}

	@Override
	public void topUser(Context context, IResultCallback callback) {
		super.initAPIService();
		super.request(context, apiService.topUser(new HashMap<String, Object>()), callback);
	}
}
