/*
 * Handles phone/password and WeChat login, plus a check on a mobile number. Both logins run in two
 * stages. First the server login goes through LoginBiz and the returned user data is saved in the
 * account cache. Then the IM login runs through UIKitAgent, using the account and token read from
 * SysPreferences after that save. The view hears loginSuccess only when both stages succeed, and
 * every failure path clears the account cache before reporting.
 */
package com.ixnolix.p005.main.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.agent.UIKitAgent;
import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.app.common.config.preference.SysPreferences;
import com.ixnolix.client.main.api.bizs.ILoginBiz;
import com.ixnolix.client.main.api.bizs.impl.LoginBiz;
import com.ixnolix.p005.main.api.views.ILoginView;

public class LoginPresenter {
	private ILoginView loginView = null;
	private ILoginBiz loginBiz = null;

	public LoginPresenter(ILoginView view) {
		loginView = view;
		loginBiz = new LoginBiz();
	}

	/**
	 * msg is the first-stage server message, and it is shown only on IM success. On IM failure the
	 * view gets the UIKitAgent message instead.
	 */
	private void loginByNetEase(String account, String token, final String msg) {
		NimAgent.getIntance().getUiKitAgent().login(account, token, new UIKitAgent.UIKitLoginCallBack() {
			@Override
			public void loginSuccess() {
				loginView.loginSuccess(msg);
			}

			@Override
			public void loginFailure(String msg) {
				// Clearing the cache undoes the first-stage save, so a half-finished login leaves
				// no cached user.
				NimAgent.getIntance().getAccountCache().clear();
				loginView.loginFailure(msg);
			}
		});
	}

	public void login(Context context, String account, String password) {
		loginBiz.loginByPhone(context, account, password, new IResultCallback() {

			@Override
			public void success(String response) {
				BaseResultInfo resultInfo = new BaseResultInfo(response);
				if (resultInfo.isSuccess()) {
					NimAgent.getIntance().getAccountCache().saveUserInfos((JSONObject) resultInfo.getItems(), true);
					// The save must come before this line, because the account and token are read
					// from SysPreferences only after it runs.
					loginByNetEase(SysPreferences.getUserAccount(), SysPreferences.getUserToken(), resultInfo.getMsg());
				} else {
					// A server rejection reuses failure with its err code, so it also clears the
					// cache before the view is told.
					failure(resultInfo.getErr(), resultInfo.getMsg());
				}
			}

			@Override
			public void failure(int code, String msg) {
				NimAgent.getIntance().getAccountCache().clear();
				loginView.loginFailure(msg);
			}
		});
	}

	public void loginByWechat(Context context, String openId, String nick_name, String avatar) {
		// Follows the same two-stage flow as login, using the WeChat openId, nickname and avatar
		// as the identity.
		loginBiz.longByWechat(context, openId, nick_name, avatar, new IResultCallback() {
			@Override
			public void success(String response) {
				BaseResultInfo resultInfo = new BaseResultInfo(response);
				if (resultInfo.isSuccess()) {
					NimAgent.getIntance().getAccountCache().saveUserInfos((JSONObject) resultInfo.getItems(), true);
					loginByNetEase(SysPreferences.getUserAccount(), SysPreferences.getUserToken(), resultInfo.getMsg());
				} else {
					failure(resultInfo.getErr(), resultInfo.getMsg());
				}
			}

			@Override
			public void failure(int code, String msg) {
				NimAgent.getIntance().getAccountCache().clear();
				loginView.loginFailure(msg);
			}
		});
	}
	
	public void checkMobile(Context context, String mobile) {
		loginBiz.checkMobile(context, mobile, new IResultCallback() {
			@Override
			public void success(String msg) {
				BaseResultInfo resultInfo = new BaseResultInfo(msg);
				if (resultInfo.isSuccess()) {
					JSONObject t = (JSONObject) resultInfo.getItems();
					// A status of 1 gives true and any other value gives false; for example, 0
					// reports false. If the key is missing, a fixed error message is shown
					// instead.
					if (t.containsKey("status")) {
						loginView.checkMobileSuccess(1 == t.getIntValue("status"));
					} else {
						loginView.checkMobileFailure("服务端错误，请稍后重试");
					}
				} else {
					loginView.checkMobileFailure(resultInfo.getMsg());
				}
			}
			
			@Override
			public void failure(int code, String msg) {
				loginView.checkMobileFailure(msg);
			}
		});
	}
}
