/*
 * Shows a paged grid of gifts, lets the user pick one and sends it to toUid through a
 * GiftPresenter built with this dialog as its IGiftView. After the view exists, initView disables
 * sending and requests the list. getGiftListSuccess then splits the list into pages of
 * maxCountEachPage, builds one GridView per page and preselects a gift on the first page.
 * selectedGift is the shared state: item clicks set it, page changes clear it, and the send button
 * is enabled only while a gift is chosen. The balance label is updated from send results and
 * charge results, and each outcome goes to an optional OnSendGiftListener.
 */
package com.ixnolix.p005.home.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolix.cnlib.common.until.log.LogUtil;
import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.cnlib.ui.pageindicator.CirclePageIndicator;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.home.adapter.GiftListAdapter;
import com.ixnolix.p005.home.adapter.GiftPageAdapter;
import com.ixnolix.p005.home.api.model.Gift;
import com.ixnolix.p005.home.api.presenter.GiftPresenter;
import com.ixnolix.p005.home.api.views.IGiftView;
import com.ixnolix.p005.person.activity.ChargeActivity;

import java.util.ArrayList;
import java.util.List;

public class SendGiftDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener, View.OnClickListener, IGiftView {

    public static String TAG=SendGiftDialog.class.getSimpleName();

    private static final int ERROR_CODE_CORN_NOT_ENOUGH = 130;
    /**
     * Request code for the charge screen; onActivityResult adds credit only for results that carry
     * this code.
     */
    public static final int INTENT_SEND_GIFT_DIALOG_REQUEST_CODE_CHARGE = 100;
    private ImageView iv_close;
    private TextView tv_left_gold;
    private Button btn_recharge;
    private ViewPager vp_gift;
    private CirclePageIndicator cpi_vp_indicator;
    private Button btn_send;

    /**
     * One GridView per gift page, in page order; the ViewPager adapter is built from this list.
     */
    private List<GridView> pageList;
    private LayoutInflater layoutInflater;
    private GiftPageAdapter mPageAdapter;
    /**
     * Page count from the last gift list, ceil(size / maxCountEachPage); getPageData checks page
     * numbers against it.
     */
    private int pageCount = 0;
    private List<Gift> giftList;
    /**
     * Gift chosen for sending, or null; while it is null the send button stays disabled.
     */
    private Gift selectedGift;
    private Context context;
    private String toUid;
    private OnSendGiftListener mOnSendGiftListener;
    private GiftPresenter presenter;
    /**
     * Gifts per page: 6 for the centre layout and 8 for the bottom one. Grids use half of this as
     * their column count, which gives two rows.
     */
    private int maxCountEachPage=6;
    /**
     * DIALOG_GRAVITY_CENTER or DIALOG_GRAVITY_BOTTOM; it picks the layout, the window gravity and
     * the page size.
     */
    private int mGravity=0;
    public static final int DIALOG_GRAVITY_CENTER=0;
    public static final int DIALOG_GRAVITY_BOTTOM=1;

    /**
     * Centred dialog with background blur.
     */
    public SendGiftDialog(Context context, String toUid) {
        this(context,toUid,true);
    }

    /**
     * Giving a gravity this way always turns blur off.
     */
    public SendGiftDialog(Context context, String toUid,int gravity) {
        this(context,toUid,false,gravity);
    }


    public SendGiftDialog(Context context, String toUid,boolean isNeedBgBlur) {
        this(context,toUid,isNeedBgBlur,0);
    }

    /**
     * isNeedBgBlur must be set here, before onCreate, because the base class decides in onCreate
     * whether to build the blur engine.
     */
    public SendGiftDialog(Context context, String toUid,boolean isNeedBgBlur,int gravity) {
        this.context = context;
        this.toUid = toUid;
        this.isNeedBgBlur=isNeedBgBlur;
        this.mGravity=gravity;
        // Any other gravity value keeps the default of 6 per page.
        if(mGravity==DIALOG_GRAVITY_CENTER){
            maxCountEachPage=6;
        }else if(mGravity==DIALOG_GRAVITY_BOTTOM){
            maxCountEachPage=8;
        }

    }

    /**
     * Called from onViewCreated, so getView() already returns the inflated layout.
     */
    private void initView() {
        iv_close = (ImageView) getView().findViewById(R.id.iv_close);
        vp_gift = (ViewPager) getView().findViewById(R.id.vp_gift);
        cpi_vp_indicator = (CirclePageIndicator) getView().findViewById(R.id.cpi_vp_indicator);
        tv_left_gold = (TextView) getView().findViewById(R.id.tv_left_gold);
        btn_recharge = (Button) getView().findViewById(R.id.btn_recharge);
        btn_send = (Button) getView().findViewById(R.id.btn_send);

        pageList = new ArrayList<>();
        giftList = new ArrayList<>();
        iv_close.setOnClickListener(this);
        btn_recharge.setOnClickListener(this);
        btn_send.setOnClickListener(this);

        // Stays disabled until setupView preselects a gift or the user taps one.
        toggleSendBtn(false);
        // One list request per view creation; its result arrives in getGiftListSuccess.
        presenter = new GiftPresenter(this);
        presenter.getGiftList(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        // In bottom mode the window is stretched to the full display width and keeps its current
        // height.
        if(mGravity==DIALOG_GRAVITY_BOTTOM) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Starts as the centre layout, which also covers unknown gravity values; in that case the
        // window gravity is left unchanged.
        int layoutResID=R.layout.dialog_send_gift_center;
        if(mGravity==DIALOG_GRAVITY_CENTER){
            layoutParams.gravity = Gravity.CENTER;
            layoutResID=R.layout.dialog_send_gift_center;
        }else if(mGravity==DIALOG_GRAVITY_BOTTOM){
            // Bottom mode removes the dimming and the blur behind the window.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND|WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            layoutParams.gravity = Gravity.BOTTOM;
            layoutResID=R.layout.dialog_send_gift_bottom;
        }

        window.setAttributes(layoutParams);
        return inflater.inflate(layoutResID, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isNeedBgBlur) {
            setBlurRadius(15);
            setDownScaleFactor(8);
        }
        initView();
    }


    /**
     * Builds pageCount grids, each with its own GiftListAdapter over that page's slice of
     * giftList, then wires them into the ViewPager and the circle indicator. Nothing is built for
     * zero pages.
     */
    private void setupView(int pageCount) {
        if (pageCount > 0) {
            layoutInflater = LayoutInflater.from(context);
            for(int i = 0; i < pageCount; i++) {
                GridView gridView = (GridView) layoutInflater.inflate(R.layout.dialog_send_gift_gridview, null, false);
                gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
                // Half the page size as columns: 3 columns for 6 gifts, 4 for 8.
                gridView.setNumColumns(maxCountEachPage/2);
                GiftListAdapter adapter = new GiftListAdapter(context, R.layout.item_list_home_send_gift, getPageData(i + 1),mGravity);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(this);
                if(i == 0) {
                    // On the first page, the second gift (index 1) is preselected when the page
                    // holds more than one gift, otherwise the only one, and sending is enabled to
                    // match.
                    gridView.setItemChecked(adapter.getCount() > 1?1:0,true);
                    selectedGift = (Gift) adapter.getItem(adapter.getCount() > 1?1:0);
                    toggleSendBtn(true);
                }
                pageList.add(gridView);
            }
            mPageAdapter = new GiftPageAdapter(pageList);
            vp_gift.setAdapter(mPageAdapter);
            cpi_vp_indicator.setViewPager(vp_gift);
            vp_gift.addOnPageChangeListener(this);
        }
    }


    /**
     * Returns the slice of giftList for a page number starting at 1, or null outside 1..pageCount.
     * With 14 gifts at 6 per page, pageCount is 3: page 1 is [0,6), page 2 is [6,12) and the last
     * page takes the rest, [12,14). Slices are subList views backed by giftList.
     */
    private List<Gift> getPageData(int pageNum) {
        List<Gift> data = null;
        if(pageNum > pageCount || pageNum < 1) {
            return data;
        } else if(pageNum < pageCount) {
            data = giftList.subList((pageNum - 1) * maxCountEachPage, pageNum * maxCountEachPage);
        } else {
            data = giftList.subList((pageNum - 1) * maxCountEachPage, giftList.size());
        }
        return data;
    }

    /**
     * Unchecks the checked item on every page except currentPposition, then clears selectedGift
     * and disables sending, so a gift chosen on one page is not sent after swiping. The current
     * page keeps any check it has, but nothing counts as selected until the user taps again.
     */
    private void clearGridViewChoice(int currentPposition) {
        // Before any pages are built there is nothing to clear.
        if(mPageAdapter == null) {
            return;
        }
        for(int i = 0; i < mPageAdapter.getCount(); i++) {
            if(i != currentPposition) {
                int checkPosition = ((GridView)mPageAdapter.getItem(i)).getCheckedItemPosition();
                // A page with nothing checked reports INVALID_POSITION.
                if(checkPosition != GridView.INVALID_POSITION) {
                    ((GridView)mPageAdapter.getItem(i)).setItemChecked(checkPosition, false);
                }
                LogUtil.e(TAG, "checkPosition is : " + checkPosition);
            }
        }
        selectedGift = null;
        toggleSendBtn(false);
    }

    /**
     * Cancel and dismiss both close any progress dialog shown through ProgressMaker.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        ProgressMaker.dismissProgressDialog();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        ProgressMaker.dismissProgressDialog();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Selecting a page throws away the selection made on other pages.
     */
    @Override
    public void onPageSelected(int position) {
        clearGridViewChoice(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * position is counted within the grid of the current ViewPager page, so the gift is read from
     * that page's adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        toggleSendBtn(true);
        ((GridView)mPageAdapter.getItem(vp_gift.getCurrentItem())).setItemChecked(position, true);
        selectedGift = (Gift) ((GridView)mPageAdapter.getItem(vp_gift.getCurrentItem())).getAdapter().getItem(position);
    }

    /**
     * Changes the enabled state, background drawable and text colour together, so the button's
     * look matches whether it can send.
     */
    private void toggleSendBtn(boolean enable) {
        btn_send.setEnabled(enable);
        btn_send.setBackgroundDrawable(context.getResources().getDrawable(enable ? R.drawable.shape_bg_stroke_ff5185_cornor_x6 : R.drawable.shape_bg_stroke_c0c0c0_cornor_x6));
        btn_send.setTextColor(context.getResources().getColor(enable ? R.color.color_ff5185 : R.color.color_c0c0c0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_recharge:
                // The charge screen's result is handled in onActivityResult.
                startActivityForResult(new Intent(context, ChargeActivity.class), INTENT_SEND_GIFT_DIALOG_REQUEST_CODE_CHARGE);
                break;
            case R.id.btn_send:
                // Sends the chosen gift's id and price for toUid; taps with nothing selected do
                // nothing.
                if(selectedGift != null) {
                    presenter.sendGift(context, toUid, selectedGift.getId(), selectedGift.getPrice());
                }
                break;
        }
    }

    @Override
    public void getGiftListSuccess(List<Gift> gifts, String corn) {
        ProgressMaker.dismissProgressDialog();
        // A null or empty list returns here, leaving no pages, sending disabled and the balance
        // label unset.
        if(gifts==null||gifts.size()==0){
            return;
        }
        // Appended to giftList, which getPageData slices for each page.
        giftList.addAll(gifts);
        // Rounds up so a partly filled last page still gets a grid: 14 gifts at 6 per page give 3
        // pages.
        pageCount=(int)Math.ceil(1.0*gifts.size()/maxCountEachPage);
        setupView(pageCount);
        // The balance carries a currency suffix, which onActivityResult strips to read the number
        // back.
        tv_left_gold.setText(corn + "撩币");
    }

    @Override
    public void sendGiftSuccess(int corn, String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(context, msg);
        // corn is passed to the account cache and shown as the new balance; the listener then gets
        // SEND_GIFT_STATUS_SUCCESS with the gift that was selected.
        NimAgent.getIntance().getAccountCache().changeBalance(corn);
        tv_left_gold.setText(corn + "撩币");
        if(mOnSendGiftListener != null) {
            mOnSendGiftListener.sendGiftResult(1, selectedGift);
        }
    }

    @Override
    public void onError(int code, String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(context, msg);
        // Every error, whatever its code, reports SEND_GIFT_STATUS_FAILURE with a null gift.
        if(mOnSendGiftListener != null) {
            mOnSendGiftListener.sendGiftResult(0, null);
        }

    }

    /**
     * Adds the charged amount to the balance shown. If the label reads 120 plus the suffix and the
     * corn extra is "30", the label becomes 150 plus the suffix.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getActivity();
        if (resultCode == Activity.RESULT_OK && requestCode == INTENT_SEND_GIFT_DIALOG_REQUEST_CODE_CHARGE) {
            String corn = data.getStringExtra("corn");
            if(!StringUtil.isEmpty(corn)) {
                // Integer.valueOf throws NumberFormatException if the extra or the stripped label
                // is not a plain integer.
                int newCorn = Integer.valueOf(corn) + Integer.valueOf(tv_left_gold.getText().toString().replace("撩币", ""));
                tv_left_gold.setText(newCorn + "撩币");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Status values that sendGiftResult receives; the callbacks above pass the literals 1 and 0.
     */
    public static final int SEND_GIFT_STATUS_SUCCESS = 1;
    public static final int SEND_GIFT_STATUS_FAILURE = 0;

    public void setOnSendGiftListener(OnSendGiftListener listener) {
        mOnSendGiftListener = listener;
    }

    /**
     * Told the outcome of each send: the gift on success, null on failure.
     */
    public interface OnSendGiftListener {
        void sendGiftResult(int status, Gift gift);
    }
}
