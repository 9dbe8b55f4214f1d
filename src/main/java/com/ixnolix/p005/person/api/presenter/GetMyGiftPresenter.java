/*
 * Loads the gift catalogue and the user's gift records in one request and reports both lists to
 * the view. The reply's items object is read under two keys: "gift" is parsed into Gift objects
 * and "record" into MyGiftModel objects. Each list starts empty and is filled only when its key is
 * present and its array is not empty, so getGiftsSuccess always receives two non-null lists. A
 * rejected reply goes straight to getGiftsFailure with the server message.
 */
package com.ixnolix.p005.person.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.home.api.model.Gift;
import com.ixnolix.p005.person.api.bizs.IGetMyGiftBiz;
import com.ixnolix.p005.person.api.bizs.impl.GetMyGiftBiz;
import com.ixnolix.p005.person.api.model.MyGiftModel;
import com.ixnolix.p005.person.api.views.IGetMyGiftView;

import java.util.ArrayList;

public class GetMyGiftPresenter {

    private IGetMyGiftView getMyGiftView = null;
    private IGetMyGiftBiz getMyGiftBiz = null;


    /**
     * 构造获取我的礼物Presenter
     *
     * @param getMyGiftView
     */
    public GetMyGiftPresenter(IGetMyGiftView getMyGiftView) {
        this.getMyGiftView = getMyGiftView;
        getMyGiftBiz = new GetMyGiftBiz();
    }

    /**
     * 获取礼物列表
     *
     * @param context
     */
    public void getMyGifts(Context context) {
        getMyGiftBiz.getGift(context, new IResultCallback() {
            @Override
            public void failure(int err, String reason) {
                getMyGiftView.getGiftsFailure(reason);
            }

            @Override
            public void success(String result) {
                BaseResultInfo baseResultInfo = new BaseResultInfo(result);
                if (baseResultInfo.isSuccess()) {
                    JSONObject items = (JSONObject) baseResultInfo.getItems();
                    /*解析获取到的数据，并调用页面刷新*/
                    ArrayList<Gift> giftsModels = new ArrayList<>();
                    if (items.containsKey("gift")) {
                        JSONArray giftItems = items.getJSONArray("gift");
                        // Parsing is skipped when StringUtil.isEmpty reports the array as empty,
                        // which leaves giftsModels empty.
                        if (!StringUtil.isEmpty(giftItems)) {
                            for (int i = 0; i < giftItems.size(); i++) {
                                JSONObject jsonObject = giftItems.getJSONObject(i);
                                Gift gifts = new Gift();
                                gifts.parseJson(jsonObject);
                                giftsModels.add(gifts);
                            }
                        }
                    }
                    // Parsed independently of the gift list, so a missing "record" key leaves the
                    // gifts already parsed untouched and yields an empty record list.
                    ArrayList<MyGiftModel> myGiftModels = new ArrayList<>();
                    if(items.containsKey("record")){
                        JSONArray myGiftItems = items.getJSONArray("record");
                        if (!StringUtil.isEmpty(myGiftItems)) {
                            for (int i = 0; i < myGiftItems.size(); i++) {
                                JSONObject jsonObject = myGiftItems.getJSONObject(i);
                                MyGiftModel myGiftModel = new MyGiftModel();
                                myGiftModel.parseJson(jsonObject);
                                myGiftModels.add(myGiftModel);
                            }
                        }
                    }
                    getMyGiftView.getGiftsSuccess(giftsModels,myGiftModels);
                } else {
                    // A rejection is reported directly rather than through failure(); both paths
                    // end in getGiftsFailure, which carries only a message.
                    getMyGiftView.getGiftsFailure(baseResultInfo.getMsg());
                }
            }
        });
    }
}
