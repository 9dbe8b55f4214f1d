/*
 * Presenter for the gift screen: each public method shows a progress dialog, starts a GiftBiz
 * request, and turns the callback into a call on the IGiftView given to the constructor. Responses
 * are wrapped in BaseResultInfo; a server-side rejection is sent through the same failure method
 * as a transport error, with mode 0.
 */
package com.ixnolix.p005.home.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.home.api.bizs.IGiftBiz;
import com.ixnolix.p005.home.api.bizs.impl.GiftBiz;
import com.ixnolix.p005.home.api.model.Gift;
import com.ixnolix.p005.home.api.views.IGiftView;

import java.util.ArrayList;
import java.util.List;

/**
 * 采用MVP模式思想：Model > Presenter > View，在此写逻辑方法给活动使用
 */
public class GiftPresenter {

	private IGiftBiz giftBiz;
	private IGiftView giftView;



	public GiftPresenter(IGiftView giftView) {
		this.giftView = giftView;
		giftBiz = new GiftBiz();
	}

	/**
	 * 查询礼物列表
	 * @param context
	 */
	public void getGiftList(Context context){

		// Both callbacks cancel the dialog before anything else, so either outcome closes it.
		ProgressMaker.showProgressDialog(context);
		giftBiz.getGiftList(context, new IResultCallback() {
			
			@Override
			public void success(String result_info) {
				ProgressMaker.cancelProgressDialog();
				BaseResultInfo base = new BaseResultInfo(result_info);
				if(base.isSuccess()){
					JSONArray item = (JSONArray) base.getItems();
					List<Gift> list = new ArrayList<Gift>();
					// An empty items array leaves list as the new empty ArrayList, so the view
					// gets an empty list rather than null.
					if( item.size() > 0 ){
						list = JSONArray.parseArray(item.toJSONString(), Gift.class);
					}
					giftView.getGiftListSuccess(list, base.getObjs());
					
				}else{
					// Mode 0 marks a server rejection; failure cancels the dialog again and passes
					// the message to onError.
					failure(0, base.getMsg());
				}
			}
			
			@Override
			public void failure(int mode, String msg) {
				ProgressMaker.cancelProgressDialog();
				giftView.onError(mode, msg);
			}
			
		});
		
	}
	
	/**
	 * 送礼物
	 */
	public void sendGift( Context context, String uid, String gift_id, String gift_count ){
		
		ProgressMaker.showProgressDialog(context);
		giftBiz.sendGift(context, uid, gift_id, gift_count, new IResultCallback() {
			
			@Override
			public void success(String result_info) {
				ProgressMaker.cancelProgressDialog();
				BaseResultInfo base = new BaseResultInfo(result_info);
				if( base.isSuccess() ){

					String msg = base.getMsg();
					// An empty server message is replaced by a default success text before it
					// reaches the view.
					if( StringUtil.isEmpty(msg) ) {
						msg = "恭喜您，赠送礼物成功！";
					}
					// items must be a JSON object here; fastjson's getIntValue gives 0 when "corn"
					// is missing.
					giftView.sendGiftSuccess(((JSONObject) base.getItems()).getIntValue("corn"), msg);

				}else{
					failure(0, base.getMsg());
				}
			}
			
			@Override
			public void failure(int mode, String msg) {
				ProgressMaker.cancelProgressDialog();
				giftView.onError(mode, msg);
			}
		});
	}

}
