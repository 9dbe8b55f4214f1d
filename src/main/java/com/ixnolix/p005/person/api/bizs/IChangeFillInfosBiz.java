/*
 * Contract for profile edits. Each method takes a context and reports the result through the
 * callback.
 */
package com.ixnolix.p005.person.api.bizs;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

/**
 * Profile edits, all through user/reg_user_info.
 */
public interface IChangeFillInfosBiz {
    /**
     * Changes the video-call price only.
     */
    void changeVideoPrice(Context context, String videoPrice, IResultCallback callBack);

    /**
     * Turns video chat on or off.
     */
    void changeVideoSwitch(Context context, String isVideo, IResultCallback callBack);

    /**
     * General edit: type selects the kind of change, and the remaining string fields carry the
     * values.
     */
    void fillInfos(Context context, String type, String isVideo, String videoPrice, String sex, String headImg, String nickName,
                   String birthday, String tags, String desc, String city, String pic, IResultCallback callBack);
}
