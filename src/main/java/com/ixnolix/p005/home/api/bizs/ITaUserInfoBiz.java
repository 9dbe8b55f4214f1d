/*
 * Requests about another user, identified by uid: load the profile, star or unstar the user, block
 * the user, or request the auth video. Each answers through the callback.
 */
package com.ixnolix.p005.home.api.bizs;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

public interface ITaUserInfoBiz {

	void getTaInfo(Context context, String uid, IResultCallback callback);

	void starTa(Context context, String uid, IResultCallback callback);

	void cancelStarTa(Context context, String uid, IResultCallback callback);

	void blockTa(Context context, String uid, IResultCallback callback);

	void lookAuthVideo(Context context, String uid, IResultCallback callback);
}
