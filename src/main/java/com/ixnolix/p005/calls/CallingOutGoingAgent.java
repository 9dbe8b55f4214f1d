/*
 * Starts an outgoing video call in two server round trips. callVideo stores the callee's details
 * and asks CallingPresenter for the caller's balance and the call price. On success, toVideo asks
 * it to start the call, then opens CallingActivity with the returned video id. A progress dialog
 * is shown at the start and dismissed on every failure, on the low-balance stop and after the call
 * starts. The callee fields are instance state, so a second callVideo before the first finishes
 * overwrites them.
 */
package com.ixnolix.p005.calls;

import android.content.Context;

import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.framework.dialog.CustonTipDialog;
import com.ixnolix.p005.calls.activity.CallingActivity;
import com.ixnolix.p005.calls.api.presenter.CallingPresenter;

/**
 * 呼出代理
 */

public class CallingOutGoingAgent {

    private Context mContext = null;
    private String to_uid;
    private String to_head_url;
    private int to_gender;
    private String to_name;
    private int page_price = 0;

    private CallingPresenter presenter = null;

    public CallingOutGoingAgent() {
        this.presenter = new CallingPresenter();
    }

    public void callVideo(Context context,
                          String toUid,
                          int price,
                          String headUrl,
                          int gender,
                          String nickName) {
        this.mContext = context;
        this.to_uid = toUid;
        this.to_head_url = headUrl;
        this.to_gender = gender;
        this.to_name = nickName;
        this.page_price = price;
        ProgressMaker.showProgressDialog(context);
        presenter.getUserMoneyBalanceForCall(context, toUid,
                new Callback() {

                    @Override
                    public void getVideoCornPriceSuccess(
                            int price_Corn, int price_diamond,
                            int free_man_seconds, float point) {
                        getMoneyInfoSuccess(price_Corn, price_diamond,
                                free_man_seconds, point);
                    }

                    @Override
                    public void getVideoCornPriceFailure(String message) {
                        ProgressMaker.dismissProgressDialog();
                    }
                }

        );
    }

    /**
     * The balance from the server replaces the cached one. A user whose cached gender is 2 skips
     * the balance check; any other gender goes through continueToDo.
     */
    private void getMoneyInfoSuccess(int price_Corn, int price_diamond, int free_man_seconds, float point) {
        NimAgent.getIntance().getAccountCache().changeBalance(price_Corn);
        if (NimAgent.getIntance().getAccountCache().getUserInfo().getGender() == 2) {
            this.toVideo(false, price_diamond, free_man_seconds, point);
            return;
        }
        continueToDo(price_Corn, price_diamond, free_man_seconds, false, point);
    }

    private void continueToDo(int price_Corn, int price, int free_man_seconds, boolean force, float point) {

        // Compares the price against the coin balance: e.g. price 60 with balance 50 stops here
        // with a tip dialog, while 50 with 50 continues.
        if (price > price_Corn) {
            ProgressMaker.dismissProgressDialog();
            String message = StringUtil.format(this.mContext, R.string.text_calls_35, price);
            CustonTipDialog dialog = new CustonTipDialog(this.mContext, message, new CustonTipDialog.SureCallBack() {
                @Override
                public void confirm() {
                }
            });
            dialog.setAcceptTipsText(R.string.text_calls_36);
            dialog.dialogShow();
            return;
        }
        this.toVideo(force, price, free_man_seconds, point);
    }

    /**
     * With force false, the progress dialog from callVideo is still up, so it is only shown here
     * for a forced start; both callbacks dismiss it.
     */
    private void toVideo(boolean force, int price, int free_man_seconds, float point) {
        if (force) {
            ProgressMaker.showProgressDialog(this.mContext);
        }
        this.presenter.videoStart(mContext, to_uid, new Callback2() {

            @Override
            public void videoStartFailure(String message) {
                ProgressMaker.dismissProgressDialog();
            }

            @Override
            public void videoStartSuccess(long video_id) {
                ProgressMaker.dismissProgressDialog();

                CallingActivity.actionStartOutGoing(mContext, to_uid, to_name, to_head_url, to_gender,
                        price, video_id, free_man_seconds, point);
            }
        });
    }

    /**
     * Result of the balance query; the success values are passed on unchanged to
     * getMoneyInfoSuccess.
     */
    public interface Callback {
        void getVideoCornPriceSuccess(
                int price_Corn, int price_diamond,
                int free_man_seconds, float point);

        void getVideoCornPriceFailure(String message);
    }

    /**
     * Result of the call-start request; success carries the id that CallingActivity needs.
     */
    public interface Callback2 {
        void videoStartSuccess(long video_id);

        void videoStartFailure(String message);
    }

}
