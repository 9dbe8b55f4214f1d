/*
 * Drives the home feed for one activity. refreh resets the paging and loads the whole first
 * screen. loadMoreNormal moves to the next page and passes that part of the normal list to the
 * view. topUser pins the current user. The refresh and load-more paths drop replies that arrive
 * after the activity is gone.
 */
package com.ixnolix.p005.home.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.home.api.bizs.IHomeListBiz;
import com.ixnolix.p005.home.api.bizs.impl.HomeListBiz;
import com.ixnolix.p005.home.api.model.AdsVo;
import com.ixnolix.p005.home.api.model.FilterVo;
import com.ixnolix.p005.home.api.model.HomeListVo;
import com.ixnolix.p005.home.api.views.IHomeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页列表
 * The refresh reply's items hold "banner" (ads), "hot", "new", "list" (user lists) and the single
 * ads "charm" and "rich"; a further page's items hold "list". The paging state lives in the
 * account cache's FilterVo; a failed page is stepped back by the view.
 */
public class HomeListPresenter {

	private BaseActivity activity = null;
	private IHomeListView listView = null;
	private IHomeListBiz listBiz = null;

	public HomeListPresenter(BaseActivity activity, IHomeListView view) {
		this.activity = activity;
		this.listView = view;
		this.listBiz = new HomeListBiz();
	}

	/**
	 * True once the activity is missing or destroyed. It is checked before sending and again in
	 * each refresh and load-more callback, because a reply can arrive after the page has closed.
	 */
	private boolean isGone() {
		return activity == null || activity.isDestroyedCompatible();
	}

	/**
	 * An absent array becomes null rather than an empty list, so the view gets null for a missing
	 * section and an empty list for an empty one. Each element is parsed into a new HomeListVo.
	 */
	private static List<HomeListVo> parseUsers(JSONArray array) {
		if (array == null) {
			return null;
		}
		List<HomeListVo> list = new ArrayList<HomeListVo>();
		for (int i = 0; i < array.size(); i++) {
			HomeListVo vo = new HomeListVo();
			vo.parseJson(array.getJSONObject(i));
			list.add(vo);
		}
		return list;
	}

	public void refreh() {
		if (isGone()) {
			return;
		}
		// Resets the shared counter to page 1 before the request, so the next loadMoreNormal asks
		// for page 2.
		NimAgent.getIntance().getAccountCache().getFilterVo().resetNormal();
		listBiz.getHomeList(activity, FilterVo.NORMAL_NUM, new IResultCallback() {
			@Override
			public void success(String response) {
				if (isGone()) {
					return;
				}
				BaseResultInfo resultInfo = new BaseResultInfo(response);
				if (!resultInfo.isSuccess()) {
					listView.onRefreshFailure(resultInfo.getMsg());
					return;
				}
				// On success, items must be a JSON object for this cast to hold.
				JSONObject items = (JSONObject) resultInfo.getItems();
				JSONArray banner = items.getJSONArray("banner");
				// The banner array is mapped straight onto AdsVo by key. Without a banner the view
				// gets null.
				List<AdsVo> ads = banner == null ? null : banner.toJavaList(AdsVo.class);
				listView.onRefreshSuccess(ads,
						parseUsers(items.getJSONArray("hot")),
						parseUsers(items.getJSONArray("new")),
						parseUsers(items.getJSONArray("list")),
						items.getObject("charm", AdsVo.class),
						items.getObject("rich", AdsVo.class));
			}

			@Override
			public void failure(int code, String msg) {
				if (isGone()) {
					return;
				}
				listView.onRefreshFailure(msg);
			}
		});
	}

	public void loadMoreNormal() {
		if (isGone()) {
			return;
		}
		// nextNormal moves the shared counter before the request is sent. After a refresh the
		// first load-more asks for page 2 and the next for page 3.
		int page = NimAgent.getIntance().getAccountCache().getFilterVo().nextNormal();
		listBiz.getHomeListMore(activity, page, FilterVo.NORMAL_NUM, new IResultCallback() {
			@Override
			public void success(String response) {
				if (isGone()) {
					return;
				}
				BaseResultInfo resultInfo = new BaseResultInfo(response);
				if (resultInfo.isSuccess()) {
					// Only the "list" array is read from a further page.
					listView.onLoadMoreSuccess(parseUsers(((JSONObject) resultInfo.getItems()).getJSONArray("list")));
				} else {
					listView.onLoadMoreFailure(resultInfo.getMsg());
				}
			}

			@Override
			public void failure(int code, String msg) {
				if (isGone()) {
					return;
				}
				listView.onLoadMoreFailure(msg);
			}
		});
	}

	public void topUser(Context context) {
		// The progress dialog opens before the request, and nothing in this class closes it.
		// Closing it is left to whatever receives topSuccess or topFailure.
		ProgressMaker.showProgressDialog(context);
		listBiz.topUser(context, new IResultCallback() {
			@Override
			public void success(String response) {
				BaseResultInfo resultInfo = new BaseResultInfo(response);
				if (resultInfo.isSuccess()) {
					// The reply's msg is passed to the view on success as well as on failure.
					listView.topSuccess(resultInfo.getMsg());
				} else {
					listView.topFailure(resultInfo.getMsg());
				}
			}

			@Override
			public void failure(int code, String msg) {
				listView.topFailure(msg);
			}
		});
	}
}
