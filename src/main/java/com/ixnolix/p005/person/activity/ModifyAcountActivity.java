/*
 * Edits the user's payout account and the account holder's real name. Both fields are prefilled
 * from the cached user info when non-empty. The save button shows a tip dialog for the first field
 * that TextUtil.notNull rejects, account first and then name; when both pass it calls
 * SaveAcountPresenter, whose success or failure message comes back as a toast while the screen
 * stays open.
 */
package com.ixnolix.p005.person.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.app.common.framework.dialog.CustonTipDialog;
import com.ixnolix.p005.person.api.presenter.SaveAcountPresenter;
import com.ixnolix.p005.person.api.views.ISaveAcountView;
import com.ixnolix.p005.person.utils.TextUtil;

/**
 * 修改账号
 */

public class ModifyAcountActivity extends BaseActivity implements ISaveAcountView{

    private SaveAcountPresenter presenter;
    private EditText zhiFubaoEdit;
    private EditText nameEdit;
    private TextView baoChunBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_acount);
        super.initToolbar(R.string.text_person_4, true);
        initView();
        // The presenter is created after the views, which is fine because the save listener uses
        // it only on a click, after onCreate has returned.
        initData();
    }

    private void initData(){
        presenter = new SaveAcountPresenter(this);
    }

    private void initView(){
        zhiFubaoEdit = (EditText) findViewById(R.id.zhifubao_edit);
        nameEdit = (EditText) findViewById(R.id.name_edit);
        // This reads the pay account info from the cached user record and assumes the cache and
        // that record are present.
        String account = NimAgent.getIntance().getAccountCache().getUserInfo().getPayAccountInfo().getAccount();
        if(!StringUtil.isEmpty(account)){
            zhiFubaoEdit.setText(account);
        }

        String name = NimAgent.getIntance().getAccountCache().getUserInfo().getPayAccountInfo().getName();
        if(!StringUtil.isEmpty(name)){
            nameEdit.setText(name);
        }
        baoChunBtn = (TextView) findViewById(R.id.baocun_btn);
        baoChunBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one problem is reported per click: the account is checked before the name.
                if (!TextUtil.notNull(zhiFubaoEdit.getText().toString())) {
                    CustonTipDialog mDialog = new CustonTipDialog(ModifyAcountActivity.this, "请输入你的支付宝账号！");
                    mDialog.dialogShow();
                } else if (!TextUtil.notNull(nameEdit.getText().toString())) {
                    CustonTipDialog mDialog = new CustonTipDialog(ModifyAcountActivity.this, "请输入该支付宝账号的真实姓名！");
                    mDialog.dialogShow();
                } else {
                    // The presenter takes the name first and the account second, the reverse of
                    // the field order on screen.
                    presenter.saveAcount(ModifyAcountActivity.this,nameEdit.getText().toString(),zhiFubaoEdit.getText().toString());
                }
            }
        });
    }
    @Override
    public void saveAcountSuccess(String msg) {
        ToastDialog.showToast(this,msg);
    }

    @Override
    public void saveAcountFailure(String msg) {
        ToastDialog.showToast(this,msg);
    }
}
