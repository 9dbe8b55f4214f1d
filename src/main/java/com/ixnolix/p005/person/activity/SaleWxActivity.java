/*
 * Lets the user offer their WeChat account for sale at a set price. The form is prefilled from
 * intent extras, checked when the confirm button is pressed, and submitted through SaleWxPresenter
 * with the price sent in hundredths. A tip dialog with the selling rules appears on every visit
 * until the user confirms it once, which stores a false flag in SharedPreferencesStorage. Success
 * closes the screen, and failure shows the returned message.
 */
package com.ixnolix.p005.person.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.cnlib.ui.edittext.LimitedNotAllowedEmojiEditText;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.person.api.presenter.SaleWxPresenter;
import com.ixnolix.p005.person.api.views.ISaleWxView;
import com.ixnolix.p005.person.dialog.CustonWxTipDialog;
import com.ixnolix.p005.person.utils.SharedPreferencesStorage;
import com.ixnolix.p005.person.utils.TextUtil;

import java.math.BigDecimal;

public class SaleWxActivity extends BaseActivity implements ISaleWxView{
    private LimitedNotAllowedEmojiEditText wxEdit, priceEdit;
    private TextView sureBtn;
    private SaleWxPresenter saleWxPresenter;
    private CustonWxTipDialog dialog;
    private SharedPreferencesStorage sps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_wx);
        super.initToolbar(R.string.text_person_9, true);
        initViews();
        initData();
    }

    /**
     * Must run after initViews, because it writes into the edit texts that initViews finds.
     */
    private void initData() {
        saleWxPresenter = new SaleWxPresenter(this);
        // A missing wxAccount extra passes null, which leaves the field empty.
        wxEdit.setText(getIntent().getStringExtra("wxAccount"));
        if (getIntent().getStringExtra("wxPrice") != null) {
            // The stored price is divided by 100 for display, so "5800" shows 58 and "5850"
            // shows 58.5. Non-numeric text throws NumberFormatException.
            priceEdit.setText(new BigDecimal(getIntent().getStringExtra("wxPrice")).movePointLeft(2).stripTrailingZeros().toPlainString());
        }
    }

    private void initViews() {
        sps = new SharedPreferencesStorage();
        // The stored flag defaults to true, so the tip shows on every visit until it has been
        // saved as false.
        if (sps.getData("wxDialog", true)) {
            dialog = new CustonWxTipDialog(this, "1.卖家留下微信, 平台运营会先添加校验微信的真实性;\n\n2.买家支付成功后可查看您的微信, 卖家此时会收到通知;\n\n3.长时间不添加买家的微信,出售功能将被禁用;" +
                    "\n\n4.任何绕过平台私加买家的微信, 都会被封号。", new CustonWxTipDialog.SureCallBack() {
                @Override
                public void confirm() {
                    // Only the confirm callback writes false; closing the dialog any other way
                    // leaves the tip to show again next time.
                    sps.startEdit().putData("wxDialog", false).commit();
                }
            });
            dialog.show();
        }
        sureBtn = (TextView) findViewById(R.id.sure_btn);
        wxEdit = (LimitedNotAllowedEmojiEditText) findViewById(R.id.wx_edit_text);
        priceEdit = (LimitedNotAllowedEmojiEditText) findViewById(R.id.wx_edit_price_text);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: account present, then price present, then price in range;
                // the first failure shows its own message and stops.
                if (!TextUtil.notNull(wxEdit.getText().toString())) {
                    ToastDialog.showToast(SaleWxActivity.this, "请填写您的微信号");
                }else if (!TextUtil.notNull(priceEdit.getText().toString())) {
                    ToastDialog.showToast(SaleWxActivity.this, "请输入价格");
                } else if (isPriceInRange(priceEdit.getText().toString())) {
                    // The price is sent in hundredths as float text, so "58.5" becomes 5850.0 and
                    // is sent as "5850.0"; the "1" is passed through unchanged.
                    saleWxPresenter.saleWx(SaleWxActivity.this, "1", wxEdit.getText().toString(), Float.parseFloat(priceEdit.getText().toString()) * 100 + "");
                } else {
                    ToastDialog.showToast(SaleWxActivity.this, "请输入价格, 限价58-1314元");
                }
            }
        });
    }

    /**
     * Both bounds are inclusive: "58" and "1314" pass, "57.99" and "1314.5" fail, and text that
     * cannot be parsed returns false instead of throwing.
     */
    private boolean isPriceInRange(String text) {
        try {
            float price = Float.parseFloat(text);
            return price >= 58.0f && price <= 1314.0f;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void saleSuccess(String str) {
        ToastDialog.showToast(this, "出售成功");
        // The screen closes only after a successful sale; on failure it stays open so the user can
        // correct the input.
        finish();
    }

    @Override
    public void saleFailure(String str) {
        ToastDialog.showToast(this, str);
    }
}
