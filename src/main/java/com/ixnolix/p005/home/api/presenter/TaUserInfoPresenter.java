/*
 * Presenter for a user's detail page: five methods fetch the profile, star or unstar the user,
 * block them, and request the verification video. Each shows a progress dialog, calls
 * TaUserInfoBiz, cancels the dialog in either callback, and on success calls the matching
 * ITaUserInfoView method. Every failure ends in taUserInfoView.error with a code and a message.
 * The context is passed per call and is not kept.
 */
package com.ixnolix.p005.home.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.home.api.bizs.ITaUserInfoBiz;
import com.ixnolix.p005.home.api.bizs.impl.TaUserInfoBiz;
import com.ixnolix.p005.home.api.model.TaUserInfo;
import com.ixnolix.p005.home.api.views.ITaUserInfoView;

/**
 * 采用MVP模式思想：Model > Presenter > View，在此写逻辑方法给活动使用
 */
public class TaUserInfoPresenter {


	private ITaUserInfoBiz taUserInfoBiz;
	private ITaUserInfoView taUserInfoView;


	
	/**
	 * Each presenter creates its own TaUserInfoBiz and keeps only the view.
	 */
	public TaUserInfoPresenter(ITaUserInfoView taUserInfoView) {
		this.taUserInfoView = taUserInfoView;
		this.taUserInfoBiz = new TaUserInfoBiz();
	}


	/**
	 * 拉黑
	 */
	public void blockTa(Context context, String touid) {

		// Shown before the request; both callbacks cancel it first, before any view call.
		ProgressMaker.showProgressDialog(context);
		taUserInfoBiz.blockTa(context, touid, new IResultCallback() {

			@Override
			public void success(String result_info) {
				ProgressMaker.cancelProgressDialog();
				BaseResultInfo base = new BaseResultInfo(result_info);
				if (base.isSuccess()) {
					// The server's message is passed on as it is, even if empty; unlike
					// GiftPresenter there is no default text.
					taUserInfoView.blockTaSuccess(base.getMsg());

				} else {
					// Server rejections reuse failure() with the server's code, so the view
					// receives its code and message on the error path.
					failure(base.getErr(), base.getMsg());
				}
			}

			@Override
			public void failure(int mode, String msg) {
				ProgressMaker.cancelProgressDialog();
				// mode is either the transport's own code or, for a server rejection,
				// base.getErr().
				taUserInfoView.error(mode, msg);
			}
		});

	}

	/**
	 * 取消点赞
	 */
	public void cancelStarTa(Context context, String star_uid) {

		ProgressMaker.showProgressDialog(context);
		taUserInfoBiz.cancelStarTa(context, star_uid, new IResultCallback() {

			@Override
			public void success(String result_info) {
				ProgressMaker.cancelProgressDialog();
				BaseResultInfo base = new BaseResultInfo(result_info);
				if (base.isSuccess()) {
					taUserInfoView.cancelStarTaSuccess(base.getMsg());

				} else {
					failure(base.getErr(), base.getMsg());
				}
			}

			@Override
			public void failure(int mode, String msg) {
				ProgressMaker.cancelProgressDialog();
				taUserInfoView.error(mode, msg);
			}
		});

	}

	/**
	 * 查询陪聊用户信息
	 */
	public void getTaUserInfo(Context context, String uid) {

		ProgressMaker.showProgressDialog(context);
		taUserInfoBiz.getTaInfo(context, uid, new IResultCallback() {

			@Override
			public void success(String result_info) {
				ProgressMaker.cancelProgressDialog();
				BaseResultInfo base = new BaseResultInfo(result_info);
				if (base.isSuccess()) {
					// items is turned back into JSON text and mapped by fastjson onto TaUserInfo
					// by property name; properties with no matching key keep their defaults, such
					// as is_look 0.
					TaUserInfo taUserInfo = JSONObject.parseObject(base.getItems().toString(), TaUserInfo.class);
					taUserInfoView.getTaUserInfoSuccess(taUserInfo);
				} else {
					failure(base.getErr(), base.getMsg());
				}
			}

			@Override
			public void failure(int mode, String msg) {
				ProgressMaker.cancelProgressDialog();
				taUserInfoView.error(mode, msg);
			}
		});

	}

	/**
	 * 查看主播视频认证
	 */
	public void lookAuthVideo(Context context, String uid) {
		ProgressMaker.showProgressDialog(context);
		taUserInfoBiz.lookAuthVideo(context, uid, new IResultCallback() {

			@Override
			public void success(String result_info) {
				ProgressMaker.cancelProgressDialog();
				BaseResultInfo baseResultInfo = new BaseResultInfo(result_info);
				if (baseResultInfo.isSuccess()) {
					// Success passes nothing on; nothing in the response beyond the success flag
					// is read.
					taUserInfoView.lookAuthVideoSuccess();
				} else {
					failure(baseResultInfo.getErr(), baseResultInfo.getMsg());
				}
			}

			@Override
			public void failure(int mode, String msg) {
				ProgressMaker.cancelProgressDialog();
				taUserInfoView.error(mode, msg);
			}
		});
	}

	/**
	 * 点赞
	 */
	public void starTa(Context context, String star_uid) {

		ProgressMaker.showProgressDialog(context);
		taUserInfoBiz.starTa(context, star_uid, new IResultCallback() {

			@Override
			public void success(String result_info) {
				ProgressMaker.cancelProgressDialog();
				BaseResultInfo base = new BaseResultInfo(result_info);
				if (base.isSuccess()) {
					taUserInfoView.starTaSuccess(base.getMsg());

				} else {
					failure(base.getErr(), base.getMsg());
				}
			}

			@Override
			public void failure(int mode, String msg) {
				ProgressMaker.cancelProgressDialog();
				taUserInfoView.error(mode, msg);
			}
		});
	}
}
