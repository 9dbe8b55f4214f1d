/*
 * Callbacks through which gift results come back: the gift list with balance text, a finished send
 * with its new balance, or an error.
 */
package com.ixnolix.p005.home.api.views;

import com.ixnolix.p005.home.api.model.Gift;

import java.util.List;

public interface IGiftView {
    //获取礼物列表
    void getGiftListSuccess(List<Gift> gifts, String corn);
    //送礼物
    void sendGiftSuccess(int corn, String msg);
    //错误
    void onError(int code,String msg);
}
