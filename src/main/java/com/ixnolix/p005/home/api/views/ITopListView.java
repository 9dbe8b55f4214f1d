/*
 * Callbacks reporting a changed top list of HomeListVo items, or a failure message.
 */
package com.ixnolix.p005.home.api.views;

import com.ixnolix.p005.home.api.model.HomeListVo;

import java.util.List;

public interface ITopListView {
    void onChangeTopSuccess(List<HomeListVo> list);
    void onChangeTopFailure(String msg);
}
