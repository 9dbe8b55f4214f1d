/*
 * Shows a pull-to-refresh list of refund notifications and lets the user agree to or refuse a
 * refund from buttons on each row. onCreate reads the peer account and session type from the
 * intent, registers an incoming-message observer and starts the first load. Each refresh asks
 * MsgNotifyPresenter for the list, and the presenter answers through getMsgListSuccess or
 * getMsgListFailure. A button tap records its row in itemPosition and opens a confirm dialog; on
 * confirm the presenter's agreeRefund or refuseRefund gets that row's id, and the success
 * callbacks use the same itemPosition to update the row.
 */
package com.ixnolix.p005.messages.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.cnlib.ui.pulltorefresh.PullToRefreshBase;
import com.ixnolix.cnlib.ui.pulltorefresh.PullToRefreshRecyclerView;
import com.ixnolix.cnlib.ui.pulltorefresh.listener.OnRefreshListener;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.app.common.framework.dialog.CustonTipDialog;
import com.ixnolix.p005.messages.adapter.MsgListAdapter;
import com.ixnolix.p005.messages.api.model.NotifyInfo;
import com.ixnolix.p005.messages.api.presenter.MsgNotifyPresenter;
import com.ixnolix.p005.messages.api.view.IMsgNotifyView;
import com.ixnolix.p005.messages.api.view.IRefundView;

import java.util.ArrayList;
import java.util.List;

public class MessageRefundNotifyActivity extends BaseActivity implements IMsgNotifyView, IRefundView, OnRefreshListener<RecyclerView>, BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

    private PullToRefreshRecyclerView mRefreshView;
    private MsgListAdapter mAdapter;
    private List<NotifyInfo> notifyInfoList;
    private MsgNotifyPresenter presenter;
    private TextView emptyTv;
    /**
     * Row index of the last tapped button. onItemChildClick writes it, and both the dialog's
     * confirm and the agree or refuse success callbacks read it, which is how a server reply finds
     * its row. Example: tapping agree on row 3 sets it to 3, confirm sends row 3's id, and
     * agreeRefundSuccess then sets status 1 on item 3 and redraws position 3.
     */
    private int itemPosition = 0;


    private String sessionId; //接收消息的另一方
    protected SessionTypeEnum sessionType;

    /**
     * The extra keys "account" and "type" must match the ones onCreate reads; the session type is
     * passed as a Serializable extra.
     */
    public static void actionStart(Context context, String id, SessionTypeEnum sessionType) {
        Intent intent = new Intent(context, MessageRefundNotifyActivity.class);
        intent.putExtra("account", id);
        intent.putExtra("type", sessionType);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_refund_list);

        initToolbar(R.string.message_refund_list_title, true);

        sessionId = getIntent().getStringExtra("account");
        // getSerializableExtra returns null when the extra is absent, and that value is what
        // onResume hands to setChattingAccount.
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra("type");
        // The observer is registered here and unregistered in onDestroy, so it stays active while
        // the activity exists, even when paused.
        registerObservers(true);
        initView();

    }


    private void initView() {
        notifyInfoList = new ArrayList<>();
        emptyTv = (TextView) findView(R.id.tv_empty);
        mRefreshView = (PullToRefreshRecyclerView) findView(R.id.rv_list);
        mRefreshView.setOnRefreshListener(this);
        // A GridLayoutManager with a span count of 1 lays the rows out as a single column.
        mRefreshView.getRefreshableView().setLayoutManager(new GridLayoutManager(this, 1));

        presenter = new MsgNotifyPresenter(this, this);
        // Starts the first load when the screen is created instead of waiting for a pull.
        mRefreshView.doRefreshing(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the screen is in front, this session is set as the SDK's current chatting account.
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen resets the chatting account to none, so the session is only marked
        // while it is visible.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObservers(false);
    }

    private void registerObservers(boolean register) {
        // The same observer instance is passed to register and unregister; the boolean chooses
        // which.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
    }

    /**
     * Scans each batch of incoming messages and triggers at most one reload per batch, only when
     * one of them comes from the fixed sender account.
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }
            // refresh when a message from the refund notification account arrives
            boolean containsIncome = false;
            for (IMMessage message : messages) {
                // Calling equals on the literal keeps a null sender account from throwing.
                if ("10005".equals(message.getFromAccount())) {
                    containsIncome = true;
                    break;
                }
            }
            // Skipping while a refresh is running avoids starting a second load on top of one
            // already in progress.
            if (containsIncome && !mRefreshView.isRefreshing()) {
                mRefreshView.doRefreshing(true);
            }
        }
    };

    @Override
    public void getMsgListSuccess(List<NotifyInfo> infoList) {
        // An empty result shows the empty text and clears the rows already shown.
        if (infoList.size() == 0) {
            emptyTv.setVisibility(View.VISIBLE);
            notifyInfoList.clear();
            // mAdapter stays null until the first non-empty load, so it is checked before
            // notifying.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            emptyTv.setVisibility(View.GONE);
            // The presenter's list becomes the backing list, and every non-empty load builds a new
            // adapter and attaches the child-click listener again, because the listener belongs to
            // the old adapter.
            this.notifyInfoList = infoList;
            mAdapter = new MsgListAdapter(this, R.layout.item_message_refund_msg_list, this.notifyInfoList, 1);
            mAdapter.setOnRecyclerViewItemChildClickListener(this);
            mRefreshView.getRefreshableView().setAdapter(mAdapter);
        }
        // The refresh indicator is ended on both the empty and the non-empty path.
        mRefreshView.onRefreshComplete();

    }

    @Override
    public void getMsgListFailure(String msg) {
        // On failure the rows shown earlier stay in place; only the indicator is stopped and the
        // message is shown.
        mRefreshView.onRefreshComplete();
        ToastDialog.showToast(this, msg);
    }


    @Override
    public void agreeRefundSuccess(String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, msg);
        // The row is updated locally to status 1 rather than reloaded, and notifyItemChanged
        // redraws only that position.
        notifyInfoList.get(itemPosition).setStatus(1);
        mAdapter.notifyItemChanged(itemPosition);

    }

    @Override
    public void refuseRefundSuccess(String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, msg);
        // Same local update as the agree case, but with status 2.
        notifyInfoList.get(itemPosition).setStatus(2);
        mAdapter.notifyItemChanged(itemPosition);

    }

    @Override
    public void operateRefundFailure(String msg) {
        // On failure the row's status is left as it was; only the progress dialog is closed and
        // the message shown.
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, msg);
    }


    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Called on a pull and on doRefreshing; the result comes back through getMsgListSuccess or
        // getMsgListFailure.
        presenter.getRefundMsgList(this);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored before any dialog opens, because the confirm callbacks read the item through
        // itemPosition and not through this local position.
        itemPosition = position;
        switch (view.getId()) {

            case R.id.tv_refund_refuse:

                CustonTipDialog notAgree = new CustonTipDialog(this, this.getString(R.string.message_refund_list_not_agree),
                        new CustonTipDialog.SureCallBack() {
                            @Override
                            public void confirm() {
                                // The item is looked up again at confirm time, so its id is taken
                                // from the adapter current when the user confirms.
                                presenter.refuseRefund(MessageRefundNotifyActivity.this, mAdapter.getItem(itemPosition).getId());
                            }
                        });
                notAgree.setCanceledOnTouchOutside(true);
                notAgree.dialogShow();

                break;
            case R.id.tv_refund_agree:

                CustonTipDialog agree = new CustonTipDialog(this, this.getString(R.string.message_refund_list_agree),
                        new CustonTipDialog.SureCallBack() {
                            @Override
                            public void confirm() {
                                presenter.agreeRefund(MessageRefundNotifyActivity.this, mAdapter.getItem(itemPosition).getId());
                            }
                        });
                agree.setCanceledOnTouchOutside(true);
                agree.dialogShow();

                break;

            // This button shows its own prompt text but, like the refuse button, its confirm calls
            // refuseRefund.
            case R.id.tv_meet:
                CustonTipDialog meet = new CustonTipDialog(this, this.getString(R.string.message_refund_list_meet_not_agree),
                        new CustonTipDialog.SureCallBack() {
                            @Override
                            public void confirm() {
                                presenter.refuseRefund(MessageRefundNotifyActivity.this, mAdapter.getItem(itemPosition).getId());
                            }
                        });
                meet.setCanceledOnTouchOutside(true);
                meet.dialogShow();
                break;

            case R.id.tv_not_meet:
                // This button shows its own prompt text but, like the agree button, its confirm
                // calls agreeRefund.
                CustonTipDialog notMeet = new CustonTipDialog(this, this.getString(R.string.message_refund_list_not_meet_agree),
                        new CustonTipDialog.SureCallBack() {
                            @Override
                            public void confirm() {
                                presenter.agreeRefund(MessageRefundNotifyActivity.this, mAdapter.getItem(itemPosition).getId());
                            }
                        });
                notMeet.setCanceledOnTouchOutside(true);
                notMeet.dialogShow();
                break;
        }
    }


}
