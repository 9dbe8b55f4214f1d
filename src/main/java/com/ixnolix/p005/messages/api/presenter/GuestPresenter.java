/*
 * Fetches the visitor list for a user and passes the result to a guest view. getGuest sends the
 * request through GuestBiz and parses the reply with BaseResultInfo. A good reply goes to
 * loadGuestSuccess as TaUserInfo objects. A server error or a parse exception goes through
 * failure, where ErrorMessageAgent turns the code and text into one display string.
 */
package com.ixnolix.p005.messages.api.presenter;

import android.content.Context;

import com.ixnolix.p005.app.agent.ErrorMessageAgent;
import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.home.api.model.TaUserInfo;
import com.ixnolix.p005.messages.api.biz.IGuestBiz;
import com.ixnolix.p005.messages.api.biz.impl.GuestBiz;
import com.ixnolix.p005.messages.api.view.IGuestView;

import java.util.List;

/**
 * 访客数据的请求控制器
 */

public class GuestPresenter {
    private IGuestBiz guestBiz;
    private IGuestView guestView;


    public GuestPresenter(IGuestView guestView){
        this.guestView=guestView;
        this.guestBiz= new GuestBiz();
    }


    public void getGuest(Context context,String uid){
        guestBiz.getGuests(context, uid, new IResultCallback() {
            @Override
            public void success(String result) {

                // Parsing sits inside try, unlike the other presenters here, so a malformed reply
                // ends in loadGuestFailure instead of an exception leaving success.
                try {
                    BaseResultInfo resultInfo = new BaseResultInfo(result);
                    if (resultInfo.isSuccess()) {
                        List<TaUserInfo> taUserInfos = resultInfo.getList(TaUserInfo.class);
                        guestView.loadGuestSuccess(taUserInfos);
                    } else {
                        // Calling the local failure sends server errors down the same path as
                        // request failures, so the view always gets one display string.
                        failure(resultInfo.getErr(), resultInfo.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse exception is reported as code 100 with a fixed text, which
                    // ErrorMessageAgent then maps like any other code.
                    failure(100, "解析错误");
                }
            }

            @Override
            public void failure(int code, String msg) {
                guestView.loadGuestFailure(ErrorMessageAgent.getIntance().getFailureMsg(code, msg));
            }
        });
    }


}
