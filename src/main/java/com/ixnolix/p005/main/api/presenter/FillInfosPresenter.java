/*
 * Drives the profile-filling step after sign-up. It submits profile fields, stores the returned
 * user data, routes the user to the next screen, collects upload results and finds an image's main
 * colour. fillInfos saves the server items into NimAgent's account cache before notifying the
 * view, so the getUserInfo checks in both routing methods read the new profile. Each routing
 * method either shows a tip dialog for the VIP case, or starts MainActivity or ApplyHostActivity
 * based on the charge-free preference and gender, then finishes the current activity.
 */
package com.ixnolix.p005.main.api.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixnolix.cnlib.common.until.image.PaletteUtil;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.agent.UmengAgent;
import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.main.app.common.api.presenter.BaseUploadPresenter;
import com.ixnolix.p005.app.common.config.preference.SysPreferences;
import com.ixnolix.p005.app.common.event.LoginSuccessEvent;
import com.ixnolix.p005.app.common.framework.dialog.CustonTipDialog;
import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.p005.login.activity.FillInfosActivityNew;
import com.ixnolix.p005.main.activity.ApplyHostActivity;
import com.ixnolix.p005.main.activity.MainActivity;
import com.ixnolix.client.main.api.bizs.IFillInfosBiz;
import com.ixnolix.client.main.api.bizs.impl.FillInfosBiz;
import com.ixnolix.p005.main.api.views.IFillInfosView;

import org.greenrobot.eventbus.EventBus;

public class FillInfosPresenter extends BaseUploadPresenter {
	private IFillInfosView fillInfosView = null;
	private IFillInfosBiz fillInfosBiz = null;

	public FillInfosPresenter(IFillInfosView view) {
		fillInfosView = view;
		fillInfosBiz = new FillInfosBiz();
	}

	public void fillInfos(Context context, int sex, String nick_name, String head,int age, String city,
			String personality, String career, String hobby) {
		fillInfosBiz.fillInfos(context, sex, nick_name, head, age, city, personality, career, hobby,
				new IResultCallback() {
					@Override
					public void success(String response) {
						BaseResultInfo resultInfo = new BaseResultInfo(response);
						if (resultInfo.isSuccess()) {
							//保存个人信息
							NimAgent.getIntance().getAccountCache().saveUserInfos((JSONObject)(resultInfo.getItems()), false);
							fillInfosView.fillInfosSuccess(resultInfo.getMsg());
						} else {
							fillInfosView.fillInfosFailure(resultInfo.getMsg());
						}
					}
					@Override
					public void failure(int code, String msg) {
						fillInfosView.fillInfosFailure(msg);
					}
				});
	}

	//进入主页面(需判断此用户是否是女神，如果是则自动进入申请女主播界面(旧界面))
	public void actionToMainPage(final Activity activity, boolean needToMainActivity, boolean isGetVip){
		// In the VIP branch the activity stays open. Confirm does nothing, and only cancel logs an
		// event, finishes the activity and signs out through the two-argument signOut with false.
		if (isGetVip){
			UmengAgent.onEvent(activity,"lm_030");
			CustonTipDialog dialog = new CustonTipDialog(activity,activity.getResources().getString(R.string.launch_text_alert_1),new CustonTipDialog.SureCallBack(){
				@Override
				public void confirm() {
				}
			});
			dialog.setCancelCallBack(new CustonTipDialog.CancelCallBack(){
				@Override
				public void cancel() {
					UmengAgent.onEvent(activity,"lm_031");
					activity.finish();
					NimAgent.getIntance().signOut(activity,false);
				}
			});
			dialog.setAcceptTipsText(R.string.text_launch_16);
			dialog.setCancelText(R.string.text_launch_17);
			dialog.dialogShow();
		}else{
			// The non-VIP branch always finishes the activity. If needToMainActivity is false or
			// no user is cached, no new screen is started.
			if (needToMainActivity){
				UmengAgent.onEvent(activity,"lm_032");
				if (NimAgent.getIntance().getAccountCache().getUserInfo() != null){
					//判断是否本地有女主播免资费配置，如果有，则直接进入MainActivity
					if (SysPreferences.getisChargeFree() || NimAgent.getIntance().getAccountCache().getUserInfo().getGender() != 2){
						MainActivity.actionStart(activity);
					}else{
						ApplyHostActivity.actionStart(activity);
					}
					// The login event is posted only when a cached user exists, after the next
					// screen has been started.
					EventBus.getDefault().post(new LoginSuccessEvent(997));
				}
			}
			activity.finish();
		}
	}

	/**
	 * 进入主页面(需判断此用户是否是女神，如果是则自动进入申请女主播界面(新界面))
	 * @param activity 当前activity
	 * @param needToMainActivity 是否需要进入主界面
	 * @param isGetVip 目前是否是vip用户
	 * @param jumpModule 决定提示对话框的文案
	 */
	public void actionToMainPageNew(final Activity activity, boolean needToMainActivity, boolean isGetVip,int jumpModule){
		// jumpModule 1 selects text_launch_38_1 and any other value selects text_launch_38. The
		// button labels go into the constructor here, not into the setters used by
		// actionToMainPage.
		if (isGetVip){
			UmengAgent.onEvent(activity,"lm_030");
			String text;
			if (jumpModule == 1){
				text = activity.getResources().getString(R.string.text_launch_38_1);
			} else{
				text = activity.getResources().getString(R.string.text_launch_38);
			}
			CustonTipDialog dialog = new CustonTipDialog(activity,text ,
					activity.getResources().getString(R.string.text_launch_40),
					activity.getResources().getString(R.string.text_launch_41), new CustonTipDialog
					.SureCallBack(){
				@Override
				public void confirm() {
				}
			});
			dialog.setCancelCallBack(new CustonTipDialog.CancelCallBack(){
				@Override
				public void cancel() {
					UmengAgent.onEvent(activity,"lm_031");
					// Here cancel signs out through the one-argument signOut and does not finish
					// the activity itself.
					NimAgent.getIntance().signOut(activity);
				}
			});
			dialog.dialogShow();
		}else{
			// Unlike actionToMainPage, a false needToMainActivity still opens MainActivity. If it
			// is true but no user is cached, nothing starts and the activity just finishes.
			if (needToMainActivity){
				UmengAgent.onEvent(activity,"lm_032");
				if (NimAgent.getIntance().getAccountCache().getUserInfo() != null){
					//判断是否本地有女主播免资费配置，如果有，则直接进入MainActivity
					if (SysPreferences.getisChargeFree() || NimAgent.getIntance().getAccountCache().getUserInfo().getGender() != 2){
						MainActivity.actionStart(activity);
					}else{
						// FillInfosActivityNew's simple name is passed along, which tells
						// ApplyHostActivity where it was opened from.
						ApplyHostActivity.actionStart(activity,FillInfosActivityNew.class.getSimpleName());
					}
				}
			}else{
				MainActivity.actionStart(activity);
			}
			activity.finish();
		}

	}

	@Override
	protected void uploadFailure(String failuerInfo) {
		// An upload failure reaches the view through the same fillInfosFailure callback as a
		// rejected profile submission.
		fillInfosView.fillInfosFailure(failuerInfo);
	}

	@Override
	protected void uploadSuccess(String[] successInfo) {
		// The first entry is the avatar, and the remaining entries are joined with commas.
		// Example: ["a","v1","v2"] gives avatar "a" and videoUrl "v1,v2". ["a"] gives videoUrl
		// null, and an empty array gives null for both.
		String avatar = successInfo.length > 0 ? successInfo[0] : null;
		String videoUrl = null;
		if (successInfo.length > 1) {
			for (int i = 1; i < successInfo.length; i++) {
				if (videoUrl != null) {
					videoUrl += ",";
					videoUrl += successInfo[i];
				} else {
					videoUrl = successInfo[i];
				}
			}
		}
		fillInfosView.uploadHeadSuccess(avatar, videoUrl);
	}

	public void getMainColor(Context context, String url, final PaletteUtil.OnPaletteResultListener listener) {
		// The URL is loaded into a Bitmap through a Glide SimpleTarget, and PaletteUtil then
		// reports the colour to the listener. If the image never becomes ready, the listener is
		// never called.
		ImageLoader.displayToTarget(context, url, new SimpleTarget<Bitmap>() {

			@Override
			public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
				PaletteUtil.obtailMainColor(bitmap, listener);
			}
		});
	}
}
