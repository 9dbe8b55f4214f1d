/*
 * Handles registration, password reset by verification code, and requests for SMS codes. regist
 * and findPassword each save the server's user data to the account cache, then log into IM with
 * the account and token read from SysPreferences. The isRegist flag is carried into that second
 * stage to pick which pair of view callbacks fires. Failure in either stage clears the account
 * cache first.
 */
package com.ixnolix.p005.main.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.agent.UIKitAgent;
import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.app.common.config.preference.SysPreferences;
import com.ixnolix.client.main.api.bizs.IRegistBiz;
import com.ixnolix.client.main.api.bizs.impl.RegistBiz;
import com.ixnolix.p005.main.api.views.IRegistView;

public class RegistPresenter {
	private IRegistView registView = null;
	private IRegistBiz registBiz = null;

	public RegistPresenter(IRegistView view) {
		registView = view;
		registBiz = new RegistBiz();
	}

	/**
	 * isRegist picks onRegist* or onFindPassword* for both outcomes, so the view hears about the
	 * flow it started.
	 */
	private void loginByNetEase(String account, String token, final String msg, final boolean isRegist) {
		NimAgent.getIntance().getUiKitAgent().login(account, token, new UIKitAgent.UIKitLoginCallBack() {
			@Override
			public void loginSuccess() {
				if (isRegist) {
					registView.onRegistSuccess(msg);
				} else {
					registView.onFindPasswordSuccess(msg);
				}
			}

			@Override
			public void loginFailure(String msg) {
				// Clearing here undoes the save from the server stage.
				NimAgent.getIntance().getAccountCache().clear();
				if (isRegist) {
					registView.onRegistFailure(msg);
				} else {
					registView.onFindPasswordFailure(msg);
				}
			}
		});
	}

	public void regist(Context context, String mobile, String password, String verifyCode) {
		// The biz call takes verifyCode before password, the reverse of this method's parameter
		// order.
		registBiz.regist(context, mobile, verifyCode, password, new IResultCallback() {

			@Override
			public void success(String response) {
				BaseResultInfo resultInfo = new BaseResultInfo(response);
				if (resultInfo.isSuccess()) {
					NimAgent.getIntance().getAccountCache().saveUserInfos((JSONObject) resultInfo.getItems(), true);
					loginByNetEase(SysPreferences.getUserAccount(), SysPreferences.getUserToken(), resultInfo.getMsg(),
							true);
				} else {
					// A server rejection goes through failure, which clears the cache and reports
					// onRegistFailure.
					failure(resultInfo.getErr(), resultInfo.getMsg());
				}
			}

			@Override
			public void failure(int code, String msg) {
				NimAgent.getIntance().getAccountCache().clear();
				registView.onRegistFailure(msg);
			}
		});
	}

	public void findPassword(Context context, String mobile, String password, String verifyCode) {
		registBiz.findPassword(context, mobile, verifyCode, password, new IResultCallback() {

			@Override
			public void success(String response) {
				BaseResultInfo resultInfo = new BaseResultInfo(response);
				if (resultInfo.isSuccess()) {
					NimAgent.getIntance().getAccountCache().saveUserInfos((JSONObject) resultInfo.getItems(), true);
					loginByNetEase(SysPreferences.getUserAccount(), SysPreferences.getUserToken(), resultInfo.getMsg(),
							false);
				} else {
					// findPassword handles a rejection inline instead of calling failure, with the
					// same effect: the cache is cleared and onFindPasswordFailure fires.
					NimAgent.getIntance().getAccountCache().clear();
					registView.onFindPasswordFailure(resultInfo.getMsg());
				}
			}

			@Override
			public void failure(int code, String msg) {
				NimAgent.getIntance().getAccountCache().clear();
				registView.onFindPasswordFailure(msg);
			}
		});
	}

	/**
	 * Only asks for an SMS code; a reset (not isRegist) uses the password-reset SMS. The image code
	 * and key are passed on to the server unchanged.
	 */
	public void getSmsAuthCode(Context context, String mobile, boolean isRegist, String countryCode, String
			imageCode, String imageKey) {
		registBiz.getSmsAuthCode(context, mobile, !isRegist, countryCode, imageCode, imageKey, new IResultCallback() {

			@Override
			public void success(String response) {
				BaseResultInfo resultInfo = new BaseResultInfo(response);
				// Registration and reset both report through the same onGetSms pair. The account
				// cache is not touched here.
				if (resultInfo.isSuccess()) {
					registView.onGetSmsSuccess(resultInfo.getMsg());
				} else {
					registView.onGetSmsFailure(resultInfo.getMsg());
				}
			}

			@Override
			public void failure(int code, String msg) {
				registView.onGetSmsFailure(msg);
			}
		});
	}
}
