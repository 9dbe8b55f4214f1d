/*
 * Starts a platform-info request through UMShareAPI and receives the result in UserInfoListener.
 * On completion the listener stores access_token, unionid and the media's name in its protected
 * fields, then calls getUserInfoSuccess. That method is empty here, so a subclass must override it
 * to act on those fields. Errors and cancels only show a toast on the listener's activity.
 */
package com.ixnolix.p005.app.thirdpartyloginhelper;

import android.app.Activity;

import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.p005.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 第三方登录：取平台授权信息（access_token、unionid）
 */
public class ThirdPartyLoginHelper {

    /**
     * The single instance is created eagerly; the helper itself keeps no state.
     */
    private static final ThirdPartyLoginHelper instance = new ThirdPartyLoginHelper();

    public static ThirdPartyLoginHelper getInstance() {
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UserInfoListener listener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, media, listener);
    }

    /**
     * Keeps what the platform granted and hands it on through getUserInfoSuccess.
     */
    public static class UserInfoListener implements UMAuthListener {
        protected Activity activity;
        protected String access_token;
        protected String platform;
        protected String unionid;

        public UserInfoListener(Activity activity) {
            this.activity = activity;
        }

        protected void getUserInfoSuccess(SHARE_MEDIA media) {
        }

        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
            // A key missing from data leaves the matching field null.
            access_token = data.get("access_token");
            unionid = data.get("unionid");
            platform = media.toString();
            // The fields are all set before the hook runs, so an override can read them directly.
            getUserInfoSuccess(media);
        }

        @Override
        public void onError(SHARE_MEDIA media, int action, Throwable throwable) {
            ToastDialog.showToast(activity, R.string.text_login_auth_failed);
        }

        @Override
        public void onCancel(SHARE_MEDIA media, int action) {
            ToastDialog.showToast(activity, R.string.text_login_auth_cancel);
        }
    }
}
