package com.ixnolix.p005.person.api.bizs;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

/**
 * Only types 1, 2 and 4 send anything: formUid applies to type 1, id to type 2, yxLogUrl to type
 * 4.
 */
public interface IGrievancesBiz {
    /**
     * 提交投诉举报(type:1=封禁用户,2=退款申诉,4=意见反馈)
     * @param context
     * @param type
     * @param id 仅申诉退款需要
     * @param formUid
     * @param content
     * @param pic
     * @param callBack
     */
    void submit(Context context, int type, long id, String formUid, String reasonsType, String content,String pic,String yxLogUrl, IResultCallback callBack);
}
