package com.ixnolix.p005.home.api.bizs;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

/**
 * Searches for a user by id; the result or error is delivered through the callback.
 */
public interface ISearchResultBiz {

	/**
	 * 执行通过UID搜索操作
	 * @param context
	 * @param uid
	 * @param callback
	 */
	void searchByUID(Context context, String uid, IResultCallback callback);

}
