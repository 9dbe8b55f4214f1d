/*
 * Signs the IM client in with an account and token and reports the outcome to a
 * UIKitLoginCallBack; on success the account is stored in the account cache first. callBack must
 * not be null, as it is called without a check.
 */
package com.ixnolix.p005.app.agent;

import com.ixnolix.p005.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * 云信登录：用服务端下发的账号和token登录，成功后记下当前账号
 */
public class UIKitAgent {

    public interface UIKitLoginCallBack {
        void loginSuccess();

        void loginFailure(String msg);
    }

    public void login(final String account, String token, final UIKitLoginCallBack callBack) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token))
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        // Stored before loginSuccess, so the callback already sees the new
                        // account.
                        NimAgent.getIntance().getAccountCache().setAccount(account);
                        callBack.loginSuccess();
                    }

                    @Override
                    public void onFailed(int code) {
                        // The IM error code is formatted into the message text.
                        callBack.loginFailure(NimAgent.getIntance().getContext()
                                .getString(R.string.text_login_im_failed, code));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // An exception is reported as failure code -1.
                        onFailed(-1);
                    }
                });
    }
}
