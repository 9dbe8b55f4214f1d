/*
 * Turns the replies of the ICallingBiz requests into listener callbacks for a video call. Each
 * method hands its arguments to a CallingBiz, wraps the JSON reply in BaseResultInfo, reads the
 * items object and reports either values or a message to the caller's listener. A reply whose
 * isSuccess is false goes through the same failure method as a transport error, so listeners see
 * one failure path per request. Ending a call also lowers the cached account balance by the
 * charged corn.
 */
package com.ixnolix.p005.calls.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.cnlib.common.until.log.LogUtil;
import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.calls.CallingOutGoingAgent;
import com.ixnolix.p005.calls.activity.CallingUI;
import com.ixnolix.p005.calls.api.bizs.ICallingBiz;
import com.ixnolix.p005.calls.api.bizs.impl.CallingBiz;
import com.ixnolix.p005.calls.api.views.ICallingView;

public class CallingPresenter {

    /**
     * Created in the constructor and used by every method; each presenter holds its own
     * CallingBiz.
     */
    private ICallingBiz callingBiz = null;

    public CallingPresenter() {
        callingBiz = new CallingBiz();
    }

    public void getUserMoneyBalanceForCall(Context context, String userToken, final CallingOutGoingAgent.Callback callback) {
        callingBiz.getUserMoneyInfosForCall(context, userToken, new IResultCallback() {
            @Override
            public void success(String data) {
                LogUtil.d("CallingPresenter", "result is " + data);
                BaseResultInfo result = new BaseResultInfo(data);
                if (result.isSuccess()) {
                    JSONObject object = (JSONObject) result.getItems();
                    // corn is read as a float and truncated toward zero, so 12.7 becomes 12; point
                    // keeps its fraction.
                    int corn = object.getFloat("corn").intValue();
                    float point = 0;
                    int videoCornPrice = object.getIntValue("video_corn_price");
                    int freeSeconds = 0;
                    // point and free_man_seconds are optional keys; when absent they keep their
                    // default of 0.
                    if (object.containsKey("point"))
                        point = object.getFloatValue("point");
                    if (object.containsKey("free_man_seconds"))
                        freeSeconds = object.getIntValue("free_man_seconds");
                    // A missing, zero or negative free_man_seconds becomes 15, so the callback
                    // always gets a positive free period; for example, -3 or an absent key both
                    // give 15.
                    if (freeSeconds <= 0) {
                        freeSeconds = 15;
                    }
                    callback.getVideoCornPriceSuccess(corn, videoCornPrice, freeSeconds, point);
                } else {
                    callback.getVideoCornPriceFailure(result.getMsg());
                }
            }

            @Override
            public void failure(int errCode, String errMsg) {
                callback.getVideoCornPriceFailure(errMsg);
            }
        });
    }

    public void videoAccept(Context context, final long id, long timestamp, final CallingUI.CallingListener callback) {
        // A zero id or timestamp skips the request and exits the UI with a fixed message.
        if (id == 0 || timestamp == 0) {
            callback.uiExit("视频发生意外退出");
            return;
        }
        callingBiz.videoAccept(context, id, timestamp, new IResultCallback() {
            @Override
            public void success(String data) {
                BaseResultInfo result = new BaseResultInfo(data);
                // Success reports nothing; only failures reach the listener, which exits the UI
                // with the message.
                if (result.isSuccess()) {
                    //接听成功
                } else {
                    // failure is this anonymous callback's own method, so a server-side error
                    // exits the UI the same way a network error does.
                    failure(result.getErr(), result.getMsg());
                }
            }

            @Override
            public void failure(int errCode, String errMsg) {
                callback.uiExit(errMsg);
            }
        });
    }

    public void videoEnd(Context context, final long id, final int second, final ICallingView callback) {
        // With no call id, no request is sent; only a showing progress dialog is dismissed and no
        // view callback fires.
        if (id == 0) {
            if (ProgressMaker.isShowing())
                ProgressMaker.dismissProgressDialog();
            return;
        }
        callingBiz.videoEnd(context, id, second, new IResultCallback() {
            @Override
            public void success(String data) {
                BaseResultInfo result = new BaseResultInfo(data);
                if (result.isSuccess()) {
                    JSONObject object = (JSONObject) result.getItems();
                    int duration = 0;
                    int corn = 0;
                    // duration and corn default to 0 when the reply lacks them, so a reply without
                    // corn leaves the balance unchanged.
                    if (object.containsKey("duration"))
                        duration = object.getIntValue("duration");
                    if (object.containsKey("corn"))
                        corn = object.getFloat("corn").intValue();
                    // The cached balance drops by the charged corn: a balance of 100 with corn 30
                    // leaves 70.
                    NimAgent.getIntance().getAccountCache().changeBalance(NimAgent.getIntance().getAccountCache().getUserInfo().getBalance() - corn);
                    // callback may be null; the balance update above happens either way.
                    if (callback != null) {
                        callback.videoEndSuccess(duration, corn);
                    }

                } else {
                    failure(result.getErr(), result.getMsg());
                }
            }

            @Override
            public void failure(int errCode, String errMsg) {
                if (callback != null)
                    callback.videoFailure(errMsg);
            }
        });
    }

    public void videoFailed(Context context, long id) {
        if (id == 0) {
            return;
        }
        // This method takes no listener, so its caller is not told the outcome.
        callingBiz.videoFailed(context, id, null);
    }

    public void videoRejected(Context context, final long id, final CallingUI.CallingListener callback) {
        // As in videoAccept, a zero id exits the UI without a request.
        if (id == 0) {
            callback.uiExit("视频发生意外退出");
            return;
        }
        callingBiz.videoRejected(context, id, new IResultCallback() {
            @Override
            public void success(String data) {
                BaseResultInfo result = new BaseResultInfo(data);
                if (result.isSuccess()) {
                    //拒接成功
                } else {
                    failure(result.getErr(), result.getMsg());
                }
            }

            @Override
            public void failure(int errCode, String errMsg) {
                callback.uiExit(errMsg);
            }
        });
    }

    public void videoStart(Context context, String userId, final CallingOutGoingAgent.Callback2 callback) {
        callingBiz.videoStart(context, userId, new IResultCallback() {
            @Override
            public void success(String data) {
                BaseResultInfo result = new BaseResultInfo(data);
                if (result.isSuccess()) {
                    JSONObject object = (JSONObject) result.getItems();
                    long videoId = 0;
                    if (object.containsKey("id"))
                        videoId = object.getLongValue("id");
                    // A success reply without a positive id is handled as a failure with code 0,
                    // so videoStartSuccess only ever receives a positive id.
                    if (videoId <= 0) {
                        failure(0, "通话失败");
                    } else {
                        if (callback != null) {
                            callback.videoStartSuccess(videoId);
                        }
                    }
                } else {
                    failure(result.getErr(), result.getMsg());
                }
            }

            @Override
            public void failure(int errCode, String errMsg) {
                if (callback != null) {
                    callback.videoStartFailure(errMsg);
                }
                // The failure is logged whether or not a listener was given.
                LogUtil.d("Calling", "发起视频通话 失败 " + errMsg);
            }
        });
    }
}
