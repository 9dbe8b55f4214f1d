/*
 * Loads the video call history and passes it to a video list view. getVideoCallList requests the
 * history through VideoListBiz and parses a good reply into VideoCallInfo objects. Server errors
 * and request failures both go through failure, where ErrorMessageAgent turns them into display
 * text.
 */
package com.ixnolix.p005.messages.api.presenter;

import android.content.Context;

import com.ixnolix.p005.app.agent.ErrorMessageAgent;
import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.messages.api.biz.IVideoListBiz;
import com.ixnolix.p005.messages.api.biz.impl.VideoListBiz;
import com.ixnolix.p005.messages.api.model.VideoCallInfo;
import com.ixnolix.p005.messages.api.view.IVideoListView;

import java.util.List;

public class VideoListPresenter {
    private IVideoListBiz videoListBiz;
    private IVideoListView videoListView;

    public VideoListPresenter(IVideoListView videoListView ){
        this.videoListView=videoListView;
        videoListBiz = new VideoListBiz();
    }

    /**
     * context is marked final, though the callback below never reads it.
     */
    public void getVideoCallList(final Context context){


        videoListBiz.getVideoList(context, new IResultCallback() {
            @Override
            public void success(String result) {
                BaseResultInfo baseResultInfo=new BaseResultInfo(result);
                if (baseResultInfo.isSuccess()){
                 List<VideoCallInfo> videoCallInfos=baseResultInfo.getList(VideoCallInfo.class);
                    videoListView.getVideoListSuccess(videoCallInfos);
                }else{
                    // A reply with isSuccess false reuses failure, so server errors and request
                    // failures reach getVideoListFailure the same way.
                    failure(baseResultInfo.getErr(),baseResultInfo.getMsg());
                }

            }

            @Override
            public void failure(int code, String msg) {
                videoListView.getVideoListFailure(ErrorMessageAgent.getIntance().getFailureMsg(code,msg));
            }
        });


    }

}
