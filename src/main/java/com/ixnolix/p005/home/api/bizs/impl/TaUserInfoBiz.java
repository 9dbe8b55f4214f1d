/*
 * Profile actions on another user. Each method prepares the API service from the base class, then
 * hands its call and callback to BaseBiz.request. Only the profile load wraps uid in a parameter
 * map. The star, unstar, block and video calls pass uid directly.
 */
package com.ixnolix.p005.home.api.bizs.impl;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.p005.home.api.bizs.ITaUserInfoBiz;

import java.util.HashMap;
import java.util.Map;

public class TaUserInfoBiz extends BaseBiz implements ITaUserInfoBiz {

	@Override
	public void getTaInfo(Context context, String uid, IResultCallback callback) {
		super.initAPIService();
		// The key must stay "uid", because the map is sent as the request's parameters.
		Map<String, Object> params = new HashMap<>();
		params.put("uid", uid);
		super.request(context, apiService.getUserInfos(params), callback);
	}

	@Override
	public void starTa(Context context, String uid, IResultCallback callback) {
		super.initAPIService();
		super.request(context, apiService.starUser(uid), callback);
	}

	@Override
	public void cancelStarTa(Context context, String uid, IResultCallback callback) {
		super.initAPIService();
		super.request(context, apiService.cancelStarUser(uid), callback);
	}

	@Override
	public void blockTa(Context context, String uid, IResultCallback callback) {
		super.initAPIService();
		super.request(context, apiService.blockUser(uid), callback);
	}

	@Override
	public void lookAuthVideo(Context context, String uid, IResultCallback callback) {
		super.initAPIService();
		super.request(context, apiService.lookVideo(uid), callback);
	}
}
