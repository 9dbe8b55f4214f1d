/*
 * Fetches the app's default configuration at startup, writes the values into SysPreferences and
 * reports a logo URL to the welcome view. Every outcome path calls getLogoUrlSuccess, passing null
 * whenever no URL is available, so the view gets the same callback on rejection or transport
 * failure.
 */
package com.ixnolix.p005.main.api.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.main.app.common.api.callback.BaseResultInfo;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.p005.app.common.config.preference.SysPreferences;
import com.ixnolix.client.main.api.bizs.IWelcomeBiz;
import com.ixnolix.client.main.api.bizs.impl.WelcomeBiz;
import com.ixnolix.p005.main.api.views.IWelcomeView;

public class WelcomePresenter {
	private IWelcomeView welcomeViewView = null;
	private IWelcomeBiz welcomeBiz = null;

	public WelcomePresenter(IWelcomeView view) {
		welcomeViewView = view;
		welcomeBiz = new WelcomeBiz();
	}

	public void getDefaultConfig(Context context) {
		welcomeBiz.getSmsKeyCode(context, new IResultCallback() {
			@Override
			public void success(String response) {
				BaseResultInfo resultInfo = new BaseResultInfo(response);
				if (resultInfo.isSuccess()) {
					JSONObject result = (JSONObject) resultInfo.getItems();
					// The code expects the items to hold a "configs" object. The price and contact
					// values below are read from it, not from the top level.
					JSONObject config = result.getJSONObject("configs");
					SysPreferences.saveSmsSignKey(config.getString("smssignkey"));
					SysPreferences.saveSmsEncryptKey(config.getString("smsencryptkey"));
					SysPreferences.saveSendMsgPrice(config.getInteger("send_msg_price"));
					SysPreferences.saveVideoPrice(config.getInteger("look_video_price"));
					SysPreferences.saveSysQQ(config.getString("qq"));
					SysPreferences.saveSysWx(config.getString("wx"));
					// fencheng_day is saved only when present, so an absent key leaves the stored
					// value unchanged. isWechatPay_android behaves differently: when it is absent,
					// false is written over any earlier value.
					if (config.containsKey("fencheng_day")){
						SysPreferences.saveDivideDays(config.getString("fencheng_day"));
					}
					if (config.containsKey("isWechatPay_android")) {
						SysPreferences.saveIsWechatPay(config.getBooleanValue("isWechatPay_android"));
					} else {
						SysPreferences.saveIsWechatPay(false);
					}
					// logo_url is read from the top-level items. When it is missing, null is
					// passed, just as on failure.
					if (result.containsKey("logo_url")) {
						welcomeViewView.getLogoUrlSuccess(result.getString("logo_url"));
					} else {
						welcomeViewView.getLogoUrlSuccess(null);
					}
					// configs_switch is also read from the top level, not from configs. It is
					// saved only when present.
					if (result.containsKey("configs_switch")){
						SysPreferences.saveSwitchFreeCharge(result.getBooleanValue("configs_switch"));
					}
				} else {
					welcomeViewView.getLogoUrlSuccess(null);
				}
			}

			@Override
			public void failure(int code, String msg) {
				welcomeViewView.getLogoUrlSuccess(null);
			}
		});
	}
}
