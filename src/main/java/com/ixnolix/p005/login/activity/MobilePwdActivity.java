/*
 * One screen serves both registration and password reset for the number in the intent. The forget
 * flag chooses the title, the boolean passed to the SMS code request, and whether submit calls
 * findPassword or regist. The get-code button stays disabled until the 60-second countdown that
 * starts on success runs out, or is enabled again right away on failure. Submit locks itself while
 * RegistPresenter works. Both modes share one success path and one failure path, and success hands
 * over to MobileLoginActivity.toNextPage.
 */
package com.ixnolix.p005.login.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.duanqu.qupai.utils.EncodeHex;
import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.config.preference.SysPreferences;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.main.api.presenter.RegistPresenter;
import com.ixnolix.p005.main.api.views.IRegistView;

/**
 * 短信验证码+设置密码：注册，或忘记密码时重设
 */
public class MobilePwdActivity extends BaseActivity implements IRegistView, View.OnClickListener {

    private String mMobile = null;
    /**
     * False unless the intent sets it, and false means registration.
     */
    private boolean isForget = false;
    private EditText mCodeEt = null;
    private EditText mPasswordEt = null;
    private Button mGetCodeBtn = null;
    private Button mSubmitBtn = null;
    private CountDownTimer mTimer = null;
    private RegistPresenter presenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_pwd);
        mMobile = getIntent().getStringExtra("EXTRAS_KEY_INPUT_MOBILE");
        isForget = getIntent().getBooleanExtra("EXTRAS_KEY_IS_FORGET", false);
        presenter = new RegistPresenter(this);
        if (Build.VERSION.SDK_INT >= 19) {
            findView(R.id.fl_toolbar).setPadding(0, NimAgent.getIntance().getNimCache().getStatus_height(), 0, 0);
        }
        findView(R.id.btn_back).setOnClickListener(this);
        ((TextView) findView(R.id.tv_title)).setText(isForget ? R.string.text_login_title_forget : R.string.text_login_title_regist);
        ((TextView) findView(R.id.tv_mobile)).setText(mMobile);
        mCodeEt = findView(R.id.et_code);
        mPasswordEt = findView(R.id.et_password);
        mGetCodeBtn = findView(R.id.btn_get_code);
        mGetCodeBtn.setOnClickListener(this);
        mSubmitBtn = findView(R.id.btn_submit);
        mSubmitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_get_code) {
            // Disabling the button before the request means repeated taps send only one request.
            // Failure or the end of the countdown enables it again.
            mGetCodeBtn.setEnabled(false);
            // The request is signed with the server's SMS key: sign = md5(phone + conv_time + key).
            String convTime = String.valueOf(System.currentTimeMillis() / 1000);
            String sign = EncodeHex.md5(mMobile + convTime + SysPreferences.getSmsSignKey());
            // The presenter gets the inverse of the forget flag, plus the ifa value from the
            // shared cache as it is.
            presenter.getSmsAuthCode(this, mMobile, !isForget, sign, convTime, NimAgent.getIntance().getNimCache().getIfa());
        } else if (v.getId() == R.id.btn_submit) {
            // The code is trimmed but the password is not, so spaces count toward the password's
            // length.
            String code = mCodeEt.getText().toString().trim();
            String password = mPasswordEt.getText().toString();
            if (StringUtil.isEmpty(code)) {
                ToastDialog.showToast(this, R.string.text_login_hint_code);
                return;
            }
            // "abc12" is rejected and "abc123" passes. A short password gets the same hint as an
            // empty one.
            if (password.length() < 6) {
                ToastDialog.showToast(this, R.string.text_login_hint_password);
                return;
            }
            showKeyboard(false);
            // Blocks a second submit until one of the four result callbacks unlocks the button.
            mSubmitBtn.setClickable(false);
            ProgressMaker.showProgressDialog(this);
            if (isForget) {
                presenter.findPassword(this, mMobile, password, code);
            } else {
                presenter.regist(this, mMobile, password, code);
            }
        }
    }

    @Override
    public void onGetSmsSuccess(String s) {
        ToastDialog.showToast(this, s);
        // Runs for 60000 ms with a tick every 1000 ms. Each tick shows the remaining whole seconds
        // on the button. onFinish restores the get-code text and enables the button again.
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mGetCodeBtn.setText(getString(R.string.text_login_code_wait, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                mGetCodeBtn.setText(R.string.text_login_get_code);
                mGetCodeBtn.setEnabled(true);
            }
        }.start();
    }

    @Override
    public void onGetSmsFailure(String msg) {
        mGetCodeBtn.setEnabled(true);
        ToastDialog.showToast(this, msg);
    }

    @Override
    public void onRegistSuccess(String s) {
        ProgressMaker.dismissProgressDialog();
        mSubmitBtn.setClickable(true);
        MobileLoginActivity.toNextPage(this);
    }

    @Override
    public void onRegistFailure(String msg) {
        // Registration failure is handled exactly like reset failure: the dialog closes, the
        // button unlocks and the message is shown.
        onFindPasswordFailure(msg);
    }

    @Override
    public void onFindPasswordSuccess(String s) {
        // A successful reset ends like a registration and goes to the same next page.
        onRegistSuccess(s);
    }

    @Override
    public void onFindPasswordFailure(String msg) {
        ProgressMaker.dismissProgressDialog();
        mSubmitBtn.setClickable(true);
        ToastDialog.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the ticks from touching the button after the screen is gone. mTimer is
        // null when no code was ever sent.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
