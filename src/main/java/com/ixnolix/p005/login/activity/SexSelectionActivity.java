/*
 * Gender step for an account with an incomplete profile: picking woman or man at once opens
 * FillInfosActivityNew with a gender code as an extra. Back, from either the system key or the
 * toolbar button, does not leave the screen. It asks for confirmation instead and signs the user
 * out through NimAgent.
 */
package com.ixnolix.p005.login.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.app.common.framework.dialog.CustonTipDialog;

/**
 * 性别选择
 */

public class SexSelectionActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener {

    private void initViews() {
        if (Build.VERSION.SDK_INT>=19) {
            //设置toobar高度和内容
            findView(R.id.fl_toolbar).setPadding(0,NimAgent.getIntance().getNimCache().getStatus_height(),0,0);
        }
        //返回按钮
        ((ImageButton)findView(R.id.btn_back)).setOnClickListener(this);
        //性别单选框
        RadioGroup group=(RadioGroup) findView(R.id.rg_gender);
        group.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex_selection);
        initViews();
    }

    private void toNext(int sex) {
        Intent intent=new Intent(this,FillInfosActivityNew.class);
        // The code is 2 for woman and 1 for man, the same values LauncherActivity.loginSuccess
        // checks to skip this screen.
        intent.putExtra("EXTRAS_KEY_GENDER",sex);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back alone never closes this screen.
        new CustonTipDialog(this, getResources().getString(R.string.text_launch_33), new CustonTipDialog.SureCallBack() {
            @Override
            public void confirm() {
                NimAgent.getIntance().signOut(SexSelectionActivity.this);
            }
        }).dialogShow();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Checking a different option after coming back opens the next screen again.
        if (group.getId()==R.id.rg_gender) {
            if (checkedId == R.id.rb_woman) {
                toNext(2);
            } else if (checkedId == R.id.rb_man) {
                toNext(1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.btn_back){
            onBackPressed();
        }
    }
}
