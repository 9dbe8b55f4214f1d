/*
 * Password sign-in for a mobile number passed in the intent. Tapping login checks that the
 * password is not empty, locks the button, shows a progress dialog and asks LoginPresenter to sign
 * in. loginSuccess and loginFailure both close the dialog and unlock the button. The forget link
 * opens MobilePwdActivity in reset mode for the same number, and toNextPage is shared with that
 * screen.
 */
package com.ixnolix.p005.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.main.activity.MainActivity;
import com.ixnolix.p005.main.api.presenter.LoginPresenter;
import com.ixnolix.p005.main.api.views.ILoginView;
import com.ixnolix.p005.person.api.model.UserInfo;

/**
 * 手机号+密码登录
 */
public class MobileLoginActivity extends BaseActivity implements ILoginView, View.OnClickListener {

    /**
     * Read once from the intent and never changed here, so sign-in and the reset screen use the
     * same number.
     */
    private String mMobile = null;
    private EditText mPasswordEt = null;
    private Button mLoginBtn = null;
    private LoginPresenter presenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_login);
        mMobile = getIntent().getStringExtra("EXTRAS_KEY_INPUT_MOBILE");
        // From API 19 the toolbar is padded down by the cached status bar height, so its content
        // clears the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            findView(R.id.fl_toolbar).setPadding(0, NimAgent.getIntance().getNimCache().getStatus_height(), 0, 0);
        }
        findView(R.id.btn_back).setOnClickListener(this);
        ((TextView) findView(R.id.tv_mobile)).setText(mMobile);
        mPasswordEt = findView(R.id.et_password);
        mLoginBtn = findView(R.id.btn_login);
        mLoginBtn.setOnClickListener(this);
        findView(R.id.tv_forget).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_forget) {
            Intent intent = new Intent(this, MobilePwdActivity.class);
            intent.putExtra("EXTRAS_KEY_INPUT_MOBILE", mMobile);
            // The forget flag makes MobilePwdActivity reset the password instead of registering.
            intent.putExtra("EXTRAS_KEY_IS_FORGET", true);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_login) {
            String password = mPasswordEt.getText().toString();
            // Only emptiness is checked here. MobilePwdActivity also requires at least six
            // characters.
            if (StringUtil.isEmpty(password)) {
                ToastDialog.showToast(this, R.string.text_login_hint_password);
                return;
            }
            showKeyboard(false);
            // A second tap cannot start another login while the first is still pending.
            mLoginBtn.setClickable(false);
            // The presenter is created on the first login attempt and reused after that.
            if (presenter == null) {
                presenter = new LoginPresenter(this);
            }
            ProgressMaker.showProgressDialog(this);
            presenter.login(this, mMobile, password);
        }
    }

    /**
     * After signing in: an incomplete profile without a gender goes to choosing one first; any other
     * opens the main screen, whose home tab opens the profile form over it while it is incomplete.
     */
    static void toNextPage(Activity activity) {
        UserInfo userInfo = NimAgent.getIntance().getAccountCache().getUserInfo();
        // The cached user info must be non-null. An incomplete profile with gender 0 goes to
        // SexSelectionActivity, and the caller is not finished, so back returns to it. An
        // incomplete profile with gender 1 or 2, or any complete profile, opens the main screen
        // and finishes the caller.
        if (!userInfo.isFillsOk() && userInfo.getGender() != 1 && userInfo.getGender() != 2) {
            activity.startActivity(new Intent(activity, SexSelectionActivity.class));
        } else {
            MainActivity.actionStart(activity);
            activity.finish();
        }
    }

    @Override
    public void loginSuccess(String msg) {
        ProgressMaker.dismissProgressDialog();
        mLoginBtn.setClickable(true);
        toNextPage(this);
    }

    @Override
    public void loginFailure(String msg) {
        ProgressMaker.dismissProgressDialog();
        mLoginBtn.setClickable(true);
        ToastDialog.showToast(this, msg);
    }

    @Override
    public void checkMobileSuccess(boolean isRegisted) {
    }

    @Override
    public void checkMobileFailure(String msg) {
    }
}
