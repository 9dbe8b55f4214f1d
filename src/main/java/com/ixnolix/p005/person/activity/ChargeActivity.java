/*
 * Shows a grid of recharge packages, lets the user pick one and a payment channel, and runs the
 * purchase through the Ping++ PaymentActivity. GetGoodsListPresenter loads the packages and
 * reports back through getGoodsListSuccess or getGoodsListFailure. The charge button asks the same
 * presenter to create an order, and createOrder hands the resulting charge string to
 * PaymentActivity. onActivityResult reads the payment outcome; on success it adds the package's
 * coins to the cached balance and finishes with RESULT_OK. The activity and its inner adapter
 * share selectPosition and itemSelect, which decide which package is bought.
 */
package com.ixnolix.p005.person.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingplusplus.android.PaymentActivity;
import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.person.api.model.GoodsModel;
import com.ixnolix.p005.person.api.model.UserInfo;
import com.ixnolix.p005.person.api.presenter.GetGoodsListPresenter;
import com.ixnolix.p005.person.api.views.IChargeView;
import com.ixnolix.p005.person.ui.ExpandGridView;

import java.util.ArrayList;

public class ChargeActivity extends BaseActivity implements IChargeView{
    /**
     * Ties the startActivityForResult call in createOrder to the requestCode check in
     * onActivityResult; any other request code is ignored there.
     */
    private final static int REQUEST_CODE_PAYMENT = 9910;

    private GetGoodsListPresenter presenter;

    private ArrayList<GoodsModel> rechargeModels;
    private TextView chargeBtn;
    private TextView cornText;
    private ExpandGridView lvListView;
    private RadioButton zhiFubaoBtn;
    private RadioButton weiXinBtn;

    /**
     * Starts true to match platForm's initial "alipay". The radio listener only flips this flag,
     * and the charge button turns it into a channel code at click time.
     */
    private Boolean isZhiFuBao = true;
    private RadioGroup radioGroup;
    private String platForm  = "alipay";

    private IdentityAdapter adapter;
    /**
     * The package that will be bought. It stays null until the adapter draws the selected row or
     * the user taps a row, and the charge button does nothing while it is null.
     */
    private GoodsModel itemSelect;
    /**
     * Index of the highlighted package. It is written by the adapter constructor (2), by
     * getGoodsListSuccess (the default item) and by row taps.
     */
    private int selectPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_charge);
        super.initToolbar(R.string.text_person_2,true);
        initView();
        initData();
    }


    /**
     * Must run after initView, because it uses lvListView, radioGroup and the radio buttons found
     * there. The adapter is built before the goods request, so the index 2 its constructor sets is
     * already in place when getGoodsListSuccess overrides it.
     */
    private void initData() {
        presenter = new GetGoodsListPresenter(this);
        rechargeModels = new ArrayList<>();
        adapter = new IdentityAdapter();
        lvListView.setSelector(R.drawable.hide_listview_yellow_selector);
        presenter.getGoodsList(this,rechargeModels);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                if(checkId == zhiFubaoBtn.getId()){
                    isZhiFuBao = true;
                }else if(checkId == weiXinBtn.getId()){
                    isZhiFuBao = false;
                }
            }
        });
    }

    private void initView() {
        chargeBtn = (TextView) findViewById(R.id.charge_sure_btn);
        cornText = (TextView) findViewById(R.id.meidou_money);
        lvListView = (ExpandGridView) findViewById(R.id.lv_listview);
        zhiFubaoBtn = (RadioButton) findViewById(R.id.zhifubao_radio_button);
        radioGroup = (RadioGroup) findViewById(R.id.pay_group);
        weiXinBtn = (RadioButton) findViewById(R.id.weixin_radio_button);

        // Resolves the channel code ("alipay" or "wx") from the flag, then creates an order for
        // itemSelect. The progress dialog shown here is dismissed by createOrderFail or by a
        // RESULT_OK payment result.
        chargeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isZhiFuBao){
                    platForm = "alipay";
                }else{
                    platForm = "wx";
                }
                if(itemSelect != null){
                    ProgressMaker.showProgressDialog(ChargeActivity.this);
                    presenter.createOrder(ChargeActivity.this, itemSelect.getId(), platForm);
                }
            }
        });

        // The second channel stays hidden until getGoodsListSuccess receives wechatPay as true.
        setWechatPayVisible(false);
    }

    /**
     * 显示/隐藏微信支付入门
     */
    private void setWechatPayVisible(boolean visable) {
        // Line, icon, label and radio button are toggled together; GONE also removes them from the
        // layout, not just from view.
        findView(R.id.id_wechat_line).setVisibility(visable ? View.VISIBLE : View.GONE);
        findView(R.id.weixin_icon).setVisibility(visable ? View.VISIBLE : View.GONE);
        findView(R.id.id_wechat_label).setVisibility(visable ? View.VISIBLE : View.GONE);
        weiXinBtn.setVisibility(visable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void createOrder(String result) {
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", result);
        startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    @Override
    public void createOrderFail(String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(ChargeActivity.this,msg);
    }

    @Override
    public void getGoodsListFailure(String msg) {
        ToastDialog.showToast(ChargeActivity.this,msg);
    }

    @Override
    public void getGoodsListSuccess(ArrayList<GoodsModel> list, String cornCount, boolean wechatPay) {
        cornText.setText(cornCount);
        setWechatPayVisible(wechatPay);
        for(int i=0;i<list.size();i++){
            if(list.get(i).getIsDefault() == 1){
                selectPosition = i;
            }
        }
        adapter.addAll(list);
        lvListView.setOnItemClickListener(adapter);
        lvListView.setAdapter(adapter);
    }

    /**
     * Doubles as the grid's item click listener, so taps and rendering read and write the same
     * selectPosition and itemSelect fields of the activity.
     */
    private class IdentityAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        private ArrayList<GoodsModel> list;

        public IdentityAdapter() {
            list = new ArrayList<>();
            selectPosition = 2;
        }

        /**
         * Replaces the contents rather than appending, and copies the elements into the adapter's
         * own list.
         */
        public void addAll(ArrayList<GoodsModel> list) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public GoodsModel getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public GoodsModel getSelectItem() {
            return selectPosition >= 0 ? getItem(selectPosition) : null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // Inflates a row and caches its child views in a ViewHolder only for new rows;
            // recycled rows reuse the holder stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(ChargeActivity.this).inflate(R.layout.recharge_gridview_item, null, false);
                viewHolder = new ViewHolder();

                viewHolder.rechageBg = (RelativeLayout) convertView.findViewById(R.id.rechage_bg);
                viewHolder.goldText = (TextView) convertView.findViewById(R.id.gold_num_text);
                viewHolder.discountText = (TextView) convertView.findViewById(R.id.discount_text);
                viewHolder.moneyText = (TextView) convertView.findViewById(R.id.money_num_text);
                viewHolder.selectedLogo = (ImageView) convertView.findViewById(R.id.select_gou_icon);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            GoodsModel buyGoods = getItem(position);

            viewHolder.goldText.setText(buyGoods.getCorn()+"撩币");
            // The bonus is compared as a string: exactly "0" hides the bonus label, and any other
            // value shows it with the "送" prefix.
            if (buyGoods.getGiveCorn().equals("0")) {
                viewHolder.discountText.setVisibility(View.GONE);
            } else {
                viewHolder.discountText.setVisibility(View.VISIBLE);
                viewHolder.discountText.setText("送" + buyGoods.getGiveCorn());
            }
            viewHolder.moneyText.setText("￥" + buyGoods.getMoney());
            // Drawing the selected row is what sets itemSelect the first time, so the default
            // package becomes the one to buy without a tap.
            if (position == selectPosition) {
                itemSelect = buyGoods;
                viewHolder.rechageBg.setBackgroundResource(R.mipmap.recharge_bg_press);
                viewHolder.selectedLogo.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedLogo.setVisibility(View.GONE);
                viewHolder.rechageBg.setBackgroundResource(R.mipmap.recharge_bg_normal);
            }

            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // notifyDataSetChanged redraws every visible row, so the old highlight is cleared and
            // only the tapped row shows the selected background and tick.
            selectPosition = position;
            itemSelect = getItem(selectPosition);
            this.notifyDataSetChanged();
        }

        private class ViewHolder {
            RelativeLayout rechageBg;
            TextView goldText;
            TextView discountText;
            TextView moneyText;
            ImageView selectedLogo;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 支付页面返回处理
        if (requestCode == REQUEST_CODE_PAYMENT) {
            // Only RESULT_OK results are examined, and only then is the progress dialog dismissed.
            if (resultCode == Activity.RESULT_OK) {
                ProgressMaker.dismissProgressDialog();
                String result = data.getExtras().getString("pay_result");
                /**
                 * result的值:
                 *  "success" - 支付成功
                 *  "fail"    - 支付失败
                 *  "cancel"  - 取消支付
                 *  "invalid" - 支付客户端未安装
                 */
                if(result.equals("success")){
                    ToastDialog.showToast(ChargeActivity.this,"充值成功");
                    UserInfo user = NimAgent.getIntance().getAccountCache().getUserInfo();
                    // The new balance is computed locally from the cached balance plus the
                    // package's coins and bonus. For example, a balance of 100 with corn "60" and
                    // giveCorn "6" gives 166. parseInt throws if either field is not numeric.
                    int totalMoney = user.getBalance()+Integer.parseInt(itemSelect.getCorn())+Integer.parseInt(itemSelect.getGiveCorn());
                    NimAgent.getIntance().getAccountCache().changeBalance(totalMoney);
                    if(cornText != null){
                        cornText.setText(NimAgent.getIntance().getAccountCache().getUserInfo().getBalance()+"");
                    }
                    // Returns the purchased coin count, without the bonus, to the calling screen,
                    // then closes.
                    Intent resIntent = new Intent();
                    resIntent.putExtra("corn",itemSelect.getCorn());
                    setResult(Activity.RESULT_OK,resIntent);
                    finish();
                }else if(result.equals("invalid")){
                    ToastDialog.showToast(ChargeActivity.this,"对不起，您的手机未装相应支付客户端，请安装后再试");
                }else if(result.equals("cancel")){
                    ToastDialog.showToast(ChargeActivity.this,"支付取消");
                }else if(result.equals("fail")){
                    ToastDialog.showToast(ChargeActivity.this,"对不起，充值失败，请稍后重试");
                }
            }
        }
    }
}
