/*
 * Receives the parsed video call list, or a display error text, from VideoListPresenter.
 */
package com.ixnolix.p005.messages.api.view;

import com.ixnolix.p005.messages.api.model.VideoCallInfo;

import java.util.List;

public interface IVideoListView {

    void getVideoListSuccess(List<VideoCallInfo> list);
    void getVideoListFailure(String errMsg);

}
