/*
 * Gift requests: fetch the gift list, or send one gift at a given price to a user, each answering
 * through the callback.
 */
package com.ixnolix.p005.home.api.bizs;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

public interface IGiftBiz {

	void getGiftList(Context context, IResultCallback callback);

	void sendGift(Context context, String uid, String giftId, String price, IResultCallback callback);
}
