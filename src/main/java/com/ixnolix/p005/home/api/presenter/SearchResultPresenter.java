/*
 * Presenter for searching a user by UID: it calls SearchResultBiz with the hosting activity as
 * context and reports back to the same object through ISearchResultView. Each callback first
 * checks that the activity is still alive, so replies that arrive after it is destroyed are
 * dropped.
 */
package com.ixnolix.p005.home.api.presenter;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.home.api.bizs.ISearchResultBiz;
import com.ixnolix.p005.home.api.bizs.impl.SearchResultBiz;
import com.ixnolix.p005.home.api.model.HomeListVo;
import com.ixnolix.p005.home.api.views.ISearchResultView;

public class SearchResultPresenter {
    
    private BaseActivity activity = null;  	//调用的页面对象

	private ISearchResultView resultView = null; 		//当前页面对象的接口视图
	private ISearchResultBiz resultBiz = null; 			//当前页面对象的模型接口
	
	public SearchResultPresenter ( ISearchResultView view ) {
		
		// The view must also be a BaseActivity, or this cast throws.
		activity = (BaseActivity) view;
		this.resultView = view;
		this.resultBiz = new SearchResultBiz( ); 
		
	}

	/**
	 * 执行通过UID搜索操作
	 */
	public void searchByUID( String uid ) {
		
		// An empty uid sends no request and calls neither view method.
		if( activity == null || activity.isDestroyedCompatible() || StringUtil.isEmpty(uid) ) {
			return;
		}
			
		resultBiz.searchByUID(activity, uid, new IResultCallback(){

			@Override
			public void failure(int mode, String msg) {

				if( activity == null || activity.isDestroyedCompatible() ) {
					return;
				}
				
				resultView.searchFailure(msg);

			}

			@Override
			public void success(String result_info) {

				if( activity == null || activity.isDestroyedCompatible() ) {
					return;
				}
				
				BaseResultInfo base = new BaseResultInfo( result_info );
				if( base.isSuccess() ) {
					
					JSONObject userInfo = (JSONObject) base.getItems();
					HomeListVo usersVo = null;
					// An empty items object yields searchSuccess(null), so the view must treat
					// null as no match.
					if(!userInfo.isEmpty()) {
						usersVo = new HomeListVo();
						usersVo.parseJson(userInfo);
					}
					resultView.searchSuccess( usersVo );
				}else{

					failure(0, base.getMsg());

				}
			}

		});

	}

}
