/*
 * Contract for the list of followed users and for unfollowing one of them by uid.
 */
package com.ixnolix.p005.person.api.bizs;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

public interface IGetMyAttentionBiz {
    /**
     * 我关注的人
     */
    void getAttention(Context context, IResultCallback callBack);

    /**
     * 取消关注
     */
    void cancelStarTa(Context context, String uid, IResultCallback callBack);
}
