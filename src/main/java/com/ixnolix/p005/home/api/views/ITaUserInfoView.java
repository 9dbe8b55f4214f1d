/*
 * Callbacks for a user profile screen: the loaded TaUserInfo, a viewed auth video, star, block and
 * unstar results, or an error code.
 */
package com.ixnolix.p005.home.api.views;

import com.ixnolix.p005.home.api.model.TaUserInfo;

public interface ITaUserInfoView {
    void getTaUserInfoSuccess(TaUserInfo info);
    //查看认证视频成功
    void lookAuthVideoSuccess();
    void starTaSuccess(String msg);
    void blockTaSuccess(String msg);
    void cancelStarTaSuccess(String msg);
    void error(int code, String msg);
}
