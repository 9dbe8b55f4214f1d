/*
 * Runs a search by UID: after initAPIService it hands the API service's toSearchByUid call for
 * that uid, the context and the caller's callback to the base class request.
 */
package com.ixnolix.p005.home.api.bizs.impl;

import android.content.Context;

import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.home.api.bizs.ISearchResultBiz;

public class SearchResultBiz extends BaseBiz implements ISearchResultBiz{

	/**
	 * 通过UID进行搜索
	 */
	@Override
	public void searchByUID(Context context, String uid,
			IResultCallback callback) {
		super.initAPIService();
		super.request(context, apiService.toSearchByUid(uid), callback);
	}

}
