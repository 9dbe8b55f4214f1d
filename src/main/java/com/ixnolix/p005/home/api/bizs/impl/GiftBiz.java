/*
 * Each method first prepares the API service from the base class. It then hands that service's
 * call and the caller's callback to BaseBiz.request.
 */
package com.ixnolix.p005.home.api.bizs.impl;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.p005.home.api.bizs.IGiftBiz;

public class GiftBiz extends BaseBiz implements IGiftBiz {

	@Override
	public void getGiftList(Context context, IResultCallback callback) {
		// initAPIService must run before apiService is read, because the field comes from BaseBiz.
		super.initAPIService();
		super.request(context, apiService.getGiftList(), callback);
	}

	@Override
	public void sendGift(Context context, String uid, String giftId, String price, IResultCallback callback) {
		super.initAPIService();
		super.request(context, apiService.sendGift(uid, giftId, price), callback);
	}
}
