/*
 * Presenter for switching between ranking lists: changeTop asks HomeTopListBiz for one page of a
 * ranking type and turns the reply's userlist array into HomeListVo entries for ITopListView. The
 * activity is passed in separately from the view and is checked before the request and in both
 * callbacks, so nothing reaches the view once the activity is destroyed. No progress dialog is
 * shown.
 */
package com.ixnolix.p005.home.api.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.home.api.bizs.IHomeTopListBiz;
import com.ixnolix.p005.home.api.bizs.impl.HomeTopListBiz;
import com.ixnolix.p005.home.api.model.HomeListVo;
import com.ixnolix.p005.home.api.views.ITopListView;

import java.util.ArrayList;
import java.util.List;

public class TopListPresenter {
    
    private BaseActivity activity = null;  	//调用的页面对象

	private ITopListView topListView; 		//当前页面对象的接口视图
	private IHomeTopListBiz homeTopListBiz; //当前页面对象的模型接口
	
	public TopListPresenter ( BaseActivity activity, ITopListView topListView ) {
		this.activity = activity;
		this.topListView = topListView;
		this.homeTopListBiz = new HomeTopListBiz( ); 
	}

	/**
	 * 执行切换排行操作
	 */
	public void changeTop( int type, int page, int page_size ) {
		
		// A null or destroyed activity sends no request.
		if( activity == null || activity.isDestroyedCompatible() ) {
			return;
		}
		
		homeTopListBiz.changeTop(activity, type, page, page_size, new IResultCallback(){

			@Override
			public void failure(int mode, String msg) {
				if( activity == null || activity.isDestroyedCompatible() ) {
					return;
				}
				topListView.onChangeTopFailure(msg);
			}

			@Override
			public void success(String result_info) {
				if( activity == null || activity.isDestroyedCompatible() ) {
					return;
				}
				BaseResultInfo base = new BaseResultInfo( result_info );
				JSONObject item = (JSONObject) base.getItems();
				List<HomeListVo> list = new ArrayList<HomeListVo>();
				if( base.isSuccess() ) {

					JSONArray userlist = item.getJSONArray("userlist");
					// A missing or empty userlist still ends in onChangeTopSuccess, with an empty
					// list.
					if( userlist != null && userlist.size() > 0 ) {
						
						
						for(int i = 0; i < userlist.size(); i++){
							JSONObject temp = userlist.getJSONObject(i);
							HomeListVo vo = new HomeListVo();
							// Each entry goes through HomeListVo.parseJson, so an entry without
							// is_video is marked as verified (1).
							vo.parseJson(temp);
							list.add(vo);
						}
						
					}

					topListView.onChangeTopSuccess(list);

				}else{

					// Server rejections go straight to the view with the server message.
					topListView.onChangeTopFailure(base.getMsg());

				}
			}
			
		});
		
	}

}
