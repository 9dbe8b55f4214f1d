/*
 * Loads the list of users the current user follows, and unfollows one of them. getAttention parses
 * the reply into HiModel objects, keeps them in the models field and hands that list to the view.
 * cancelStarTa shows a progress dialog before its request and closes it at the start of both
 * callback methods. On success it reports the same hyid it was given; otherwise it calls error
 * with the code and reason.
 */
package com.ixnolix.p005.person.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.person.api.bizs.IGetMyAttentionBiz;
import com.ixnolix.p005.person.api.bizs.impl.GetMyAttentionBiz;
import com.ixnolix.p005.person.api.model.HiModel;
import com.ixnolix.p005.person.api.views.IGetMyAttentionView;

import java.util.ArrayList;

public class GetMyAttentionPresenter {
    private IGetMyAttentionView getMyAttentionView = null;
    private IGetMyAttentionBiz getMyAttentionBiz = null;
    /**
     * Holds the list from the latest accepted reply; it is reassigned, never appended to, on each
     * load, and within this class it is only read when passed to getAttentionSuccess.
     */
    private ArrayList<HiModel> models;

    /**
     * 构造获取我的关注Presenter
     *
     * @param getMyAttentionView
     */
    public GetMyAttentionPresenter(IGetMyAttentionView getMyAttentionView) {
        this.getMyAttentionView = getMyAttentionView;
        getMyAttentionBiz = new GetMyAttentionBiz();
    }

    /**
     * 获取关注列表
     */
    public void getAttention(Context context) {
        getMyAttentionBiz.getAttention(context, new IResultCallback() {
            @Override
            public void failure(int err, String reason) {
                // Only the reason reaches the view here; the error code is dropped, unlike in
                // cancelStarTa.
                getMyAttentionView.getAttentionFailure(reason);
            }

            @Override
            public void success(String result) {
                BaseResultInfo baseResultInfo = new BaseResultInfo(result);
                // Acceptance is err being exactly 200; any other code is routed into failure()
                // with the server message.
                if (baseResultInfo.getErr() == 200) {
                    /*解析获取到的数据，并调用页面刷新*/
                    models = null;
                    // models was reset to null just above. A reply without items reaches
                    // getAttentionSuccess as null, while an empty array gives an empty list.
                    if (baseResultInfo.getItems() != null) {
                        JSONArray items = (JSONArray) baseResultInfo.getItems();
                        models = new ArrayList<>();
                        for (int i = 0; i < items.size(); i++) {
                            JSONObject jsonObject = items.getJSONObject(i);
                            HiModel HiModel = new HiModel();
                            HiModel.parseJson(jsonObject);
                            models.add(HiModel);
                        }
                    }
                    getMyAttentionView.getAttentionSuccess(models);
                } else {
                    failure(baseResultInfo.getErr(), baseResultInfo.getMsg());
                }
            }
        });
    }

    /**
     * 取消关注
     *
     * @param context
     */
    public void cancelStarTa(Context context, final String hyid) {
        //显示加载框
        ProgressMaker.showProgressDialog(context);
        // hyid is captured so that cancelStarTaSuccess reports the user that was unfollowed
        // without reading anything from the reply body.
        getMyAttentionBiz.cancelStarTa(context, hyid, new IResultCallback() {
            @Override
            public void success(String result) {
                //关闭ProgressDialog
                ProgressMaker.cancelProgressDialog();
                BaseResultInfo baseResultInfo = new BaseResultInfo(result);
                if (baseResultInfo.getErr() == 200) {
                    getMyAttentionView.cancelStarTaSuccess(hyid);
                } else {
                    // A rejection goes through failure(), which closes the dialog again and calls
                    // error with the server message.
                    failure(baseResultInfo.getErr(), baseResultInfo.getMsg());
                }
            }

            @Override
            public void failure(int err, String reason) {
                //关闭ProgressDialog
                ProgressMaker.cancelProgressDialog();
                // This is the only path in the class that passes the numeric error code on to the
                // view.
                getMyAttentionView.error(err, reason);
            }
        });
    }
}
