/*
 * Phone-number step of login. The Next button or the keyboard's enter or action key validates the
 * typed number locally, then sends it to LoginPresenter.checkMobile. The reply arrives through
 * ILoginView: a registered number opens MobileLoginActivity and an unknown one opens
 * MobilePwdActivity to set a password, both carrying the number as an extra. A clear button beside
 * the field shows only while the field has focus and text.
 */
package com.ixnolix.p005.login.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.agent.UmengAgent;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.main.api.presenter.LoginPresenter;
import com.ixnolix.p005.main.api.views.ILoginView;

/**
 * 登录首页，输入手机号，点击下一步
 */

public class MobileInputActivity extends BaseActivity implements ILoginView,View.OnClickListener
                                                    ,View.OnFocusChangeListener,TextWatcher
                                                    ,TextView.OnEditorActionListener{

    private TextInputEditText mInputEt = null;
    private ImageButton mClearInputBtn = null;
    private Button mNextBtn = null;

    private LoginPresenter loginPresenter = null;

    private void initViews() {
        // On API 19 and above the toolbar is padded down by the cached status bar height.
        if (Build.VERSION.SDK_INT>=19) {
            //设置toobar高度和内容
            findView(R.id.fl_toolbar).setPadding(0,NimAgent.getIntance().getNimCache().getStatus_height(),0,0);
        }
        //返回按钮
        ((ImageButton)findView(R.id.btn_back)).setOnClickListener(this);
        //手机号码输入框
        mInputEt = (TextInputEditText) findView(R.id.et_input);
        mInputEt.setOnFocusChangeListener(this);
        mInputEt.addTextChangedListener(this);
        mInputEt.setOnEditorActionListener(this);
        //清除按钮
        mClearInputBtn = (ImageButton) findView(R.id.btn_del_mobile);
        mClearInputBtn.setOnClickListener(this);
        //下一步按钮
        mNextBtn = (Button) findView(R.id.btn_next);
        mNextBtn.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_input);
        initViews();
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.btn_back){
            onBackPressed();
        }else if (v.getId()==R.id.btn_next){
            toCheckMobile();
        }else if (v.getId()==R.id.btn_del_mobile){
            // Clearing fires afterTextChanged, which hides this button; focus is requested back so
            // the user can retype at once.
            mInputEt.setText("");
            mInputEt.requestFocus();
        }
    }

    private void toCheckMobile() {
        // The Next button's clickable state doubles as an in-flight guard, since both the button
        // and the editor action reach here. It is released on an invalid number or when the check
        // replies.
        if (!mNextBtn.isClickable()){
            return;
        }
        mNextBtn.setClickable(false);
        UmengAgent.onEvent(this,"lm_022");
        //检查手机号码
        if (StringUtil.isMobileNO(mInputEt.getText().toString())){
            //去检查手机号
            if (loginPresenter==null){
                loginPresenter=new LoginPresenter(this);
            }
            ProgressMaker.showProgressDialog(this);
            loginPresenter.checkMobile(this,mInputEt.getText().toString());
        }else{
            // Invalid input sends no request, so the guard is released right away.
            ToastDialog.showToast(this,R.string.regist_hint_text_mobile_2);
            mNextBtn.setClickable(true);
        }
    }

    @Override
    public void checkMobileSuccess(boolean isRegist) {
        ProgressMaker.dismissProgressDialog();
        // The number is read from the field again when the reply arrives instead of being kept
        // from the request.
        String mobileInput = mInputEt.getText().toString();
        mNextBtn.setClickable(true);
        if (isRegist){
            //去登录页
            Intent intent = new Intent(this, MobileLoginActivity.class);
            intent.putExtra("EXTRAS_KEY_INPUT_MOBILE",mobileInput);
            startActivity(intent);
        }else{
            //跳转到注册页，设置密码
            Intent intent = new Intent(this, MobilePwdActivity.class);
            intent.putExtra("EXTRAS_KEY_INPUT_MOBILE",mobileInput);
            // The is-forget flag is false because this path serves a number that is not
            // registered.
            intent.putExtra("EXTRAS_KEY_IS_FORGET",false);
            startActivity(intent);
        }
    }

    @Override
    public void checkMobileFailure(String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this,msg);
        mNextBtn.setClickable(true);
    }

    @Override
    public void loginSuccess(String msg) {

    }

    @Override
    public void loginFailure(String msg) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A null event comes from a keyboard action button, and a hardware Enter arrives as a key
        // event, so both trigger the check. Returning true consumes the action.
        if (event==null||event.getKeyCode()== KeyEvent.KEYCODE_ENTER){
            if (v.getId()==R.id.et_input) {
                super.showKeyboard(false);
                toCheckMobile();
                return true;
            }
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Same rule as onFocusChange: visible only with focus and non-empty text. INVISIBLE keeps
        // the button's space in the layout.
        mClearInputBtn.setVisibility(mInputEt.isFocused()&&mInputEt.getText().length()>0?View.VISIBLE:View.INVISIBLE);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId()==R.id.et_input) {
            mClearInputBtn.setVisibility(hasFocus && mInputEt.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

}
