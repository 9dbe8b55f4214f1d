/*
 * Lets the user withdraw earnings in steps of 50, shows the maximum amount that can be withdrawn,
 * and links to payout-account editing and the cash record screen. shouYi is loaded from the
 * account cache in initData and read by the max button. It is reduced locally in getMoneySuccess
 * after GetMyMoneyPresenter reports success. The withdraw button requires a payout account and an
 * amount of at least 50 that is a multiple of 50, then sends that amount times 100 to the
 * presenter. onResume re-reads the payout account from the cache on each return to the foreground.
 */
package com.ixnolix.p005.person.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.person.api.presenter.GetMyMoneyPresenter;
import com.ixnolix.p005.person.api.views.IGetMoneyView;
import com.ixnolix.p005.person.utils.TextUtil;

public class GetMoneyActivity extends BaseActivity implements IGetMoneyView{

    private GetMyMoneyPresenter presenter;

    private TextView  tiXianMaxBtn;
    private TextView  tiXianMaxText;
    private TextView  tiXianBtn;
    private EditText moneyText;
    private TextView modifyBtn;
    private TextView tiXianAcount;

    /**
     * Earnings in coin units. Each full 5000 coins allows 50 to be withdrawn, which is 100 coins
     * per unit of money.
     */
    private int shouYi = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_money);
        super.initToolbar(R.string.text_person_3,true);
        initView();
        initData();
    }


    private void initData() {
        presenter = new GetMyMoneyPresenter(this);

        // Only full 5000-coin blocks count. For example, 12345 coins gives 12345/5000 = 2 blocks,
        // so the maximum is 100; anything under 5000 gives 0.
        shouYi = NimAgent.getIntance().getAccountCache().getUserInfo().getGirlGetCorn();
        int maxMoney = 0;
        if(shouYi<5*1000){
            maxMoney = 0;
        }else{
            maxMoney = (shouYi/(5*1000))*50 ;
        }
        tiXianMaxText.setText("总收益"+shouYi+"撩币，最高可提现"+maxMoney+"元");

    }

    private void initView() {
        tiXianMaxBtn = (TextView) findViewById(R.id.tixian_max_btn);
        tiXianMaxText = (TextView) findViewById(R.id.tixian_max_text);
        tiXianBtn = (TextView) findViewById(R.id.tixian_btn_sec);
        moneyText = (EditText)findViewById(R.id.money_text);
        modifyBtn = (TextView)findViewById(R.id.motify_account_btn);
        tiXianAcount = (TextView)findViewById(R.id.tixian_acount_text);

        tiXianBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payout-account check runs first, so an empty account blocks the request
                // before the amount is even parsed.
                if(StringUtil.isEmpty(NimAgent.getIntance().getAccountCache().getUserInfo().getPayAccountInfo().getAccount())){
                    ToastDialog.showToast(GetMoneyActivity.this,"请先添加提现账号");
                    return;
                }
                try {
                // Worked cases: "" and "0" show the minimum-amount message; "30" shows the
                // multiple-of-50 message, because 30 % 50 is 30; "120" also shows the multiple
                // message; "150" passes. Text that is not a number, or is beyond int range, throws
                // NumberFormatException and shows the range toast.
                if(!TextUtil.notNull(moneyText.getText().toString()) || (Integer.parseInt(moneyText.getText().toString())<50) ||
                        (Integer.parseInt(moneyText.getText().toString())%50 !=0 )){
                    if(TextUtil.notNull(moneyText.getText().toString()) && ((Integer.parseInt(moneyText.getText().toString())%50 !=0 ))){
                        ToastDialog.showToast(GetMoneyActivity.this,"提现金额必须是50的倍数");
                    }else{
                        ToastDialog.showToast(GetMoneyActivity.this,"提现金额要满50元才可提现");
                    }
                    return;
                }
                // Multiplying by 100 converts the amount to the same coin units as shouYi, so 150
                // is sent as 15000.
                presenter.getMyMoney(GetMoneyActivity.this,Integer.parseInt(moneyText.getText().toString())*100);
                } catch (NumberFormatException e) {
                    ToastDialog.showToast(GetMoneyActivity.this,"提现金额超出可提现范围");
                }
            }
        });

        tiXianMaxBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the field with the same block-based maximum as initData and moves the
                // cursor to the end of the text.
                if(shouYi<5*1000){
                    ToastDialog.showToast(GetMoneyActivity.this,"满50元才可提现");
                }else{
                    moneyText.setText((shouYi/(5*1000))*50+"");
                    moneyText.setSelection(moneyText.getText().length());
                }

            }
        });

        modifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GetMoneyActivity.this, ModifyAcountActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void getMoneyFailure(String msg) {
        ToastDialog.showToast(GetMoneyActivity.this,msg);
    }

    @Override
    public void getMoneySuccess(String msg) {
        ToastDialog.showToast(GetMoneyActivity.this,"操作成功，提现金额将会在1~3个工作日内到账");
        // Relies on the field still holding the submitted amount. For example, 12345 − 150×100
        // gives −2655, which is below 5000, so the maximum shown becomes 0. The field is then
        // reset to "0".
        shouYi -= Integer.parseInt(moneyText.getText().toString())*100;
        int maxMoney = 0;
        if(shouYi<5*1000){
            maxMoney = 0;
        }else{
            maxMoney = (shouYi/(5*1000))*50 ;
        }
        tiXianMaxText.setText("总收益"+shouYi+"撩币，最高可提现"+maxMoney+"元");
        moneyText.setText("0");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_get_money, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The cash record item opens its own screen; all other items go to the base class.
        if (itemId == R.id.action_cash_record) {
            Intent intent = new Intent(GetMoneyActivity.this, CashRecordActivity.class);
            startActivity(intent);
            return true;
        }else{
            return super.onOptionsItemSelected(item);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on every resume, so the label reflects the cache after the account screen opened
        // by modifyBtn closes. The button shows "修改" when an account exists and "添加" when it does
        // not.
        if(tiXianAcount!=null){
            String acount  = NimAgent.getIntance().getAccountCache().getUserInfo().getPayAccountInfo().getAccount();
            tiXianAcount.setText(acount);
            if(!StringUtil.isEmpty(acount)){
                modifyBtn.setText("修改");
            }else{
                modifyBtn.setText("添加");
            }
        }

    }
}
