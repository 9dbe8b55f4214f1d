/*
 * Shows a read-only pull-to-refresh list of system notifications. onCreate reads the peer account
 * and session type from the intent, registers an incoming-message observer and starts the first
 * load. Each refresh calls the presenter's getSysMsgList, which answers through getMsgListSuccess
 * or getMsgListFailure. A new message from one fixed sender account triggers a reload, and the
 * session is marked as the SDK's chatting account only while the screen is resumed.
 */
package com.ixnolix.p005.messages.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.cnlib.ui.pulltorefresh.PullToRefreshBase;
import com.ixnolix.cnlib.ui.pulltorefresh.PullToRefreshRecyclerView;
import com.ixnolix.cnlib.ui.pulltorefresh.listener.OnRefreshListener;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.messages.adapter.MsgListAdapter;
import com.ixnolix.p005.messages.api.model.NotifyInfo;
import com.ixnolix.p005.messages.api.presenter.MsgNotifyPresenter;
import com.ixnolix.p005.messages.api.view.IMsgNotifyView;

import java.util.ArrayList;
import java.util.List;

public class MessageSystemNotifyActivity extends BaseActivity implements IMsgNotifyView, OnRefreshListener<RecyclerView> {
    private PullToRefreshRecyclerView mRefreshView;
    private MsgListAdapter mAdapter;
    private List<NotifyInfo> notifyInfoList;
    private MsgNotifyPresenter presenter;
    private TextView emptyTv;


    private String sessionId; //接收消息的另一方
    protected SessionTypeEnum sessionType;
    protected static final String TAG = "MessageSystemNotifyActivity";

    /**
     * The extra keys "account" and "type" must match the ones onCreate reads.
     */
    public static void actionStart(Context context, String id, SessionTypeEnum sessionType) {
        Intent intent = new Intent(context, MessageSystemNotifyActivity.class);
        intent.putExtra("account", id);
        intent.putExtra("type", sessionType);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_system_list);

        initToolbar(R.string.message_system_list_title, true);

        sessionId = getIntent().getStringExtra("account");
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra("type");
        // Registered here and unregistered in onDestroy, so incoming messages are watched for the
        // activity's whole lifetime.
        registerObservers(true);
        initView();

    }


    private void initView() {
        notifyInfoList = new ArrayList<>();
        emptyTv = (TextView) findView(R.id.tv_empty);
        mRefreshView = (PullToRefreshRecyclerView) findView(R.id.rv_list);
        mRefreshView.setOnRefreshListener(this);
        // A span count of 1 makes a plain single-column list.
        mRefreshView.getRefreshableView().setLayoutManager(new GridLayoutManager(this, 1));

        presenter = new MsgNotifyPresenter(this);
        // Starts the first load at creation instead of waiting for the user to pull.
        mRefreshView.doRefreshing(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this session as the current chatting account while the screen is in front; onPause
        // clears it.
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObservers(false);
    }

    private void registerObservers(boolean register) {
        // One observer instance serves both registration and removal; the boolean chooses which.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
    }

    /**
     * Reloads at most once per batch, and only when a message in the batch comes from the fixed
     * sender account.
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }
            // refresh when a message from the system notification account arrives
            boolean containsIncome = false;
            for (IMMessage message : messages) {
                if ("10000".equals(message.getFromAccount())) {
                    containsIncome = true;
                    break;
                }
            }
            // A reload is not started while one is already running.
            if (containsIncome && !mRefreshView.isRefreshing()) {
                mRefreshView.doRefreshing(true);
            }
        }
    };

    @Override
    public void getMsgListSuccess(List<NotifyInfo> infoList) {
        // An empty result shows the empty text and removes the list of an earlier load.
        if (infoList.size() == 0) {
            emptyTv.setVisibility(View.VISIBLE);
            // Setting a null adapter removes the earlier rows from the RecyclerView.
            mRefreshView.getRefreshableView().setAdapter(null);
        } else {
            emptyTv.setVisibility(View.GONE);
            // Each non-empty load replaces the list and builds a new adapter around it instead of
            // updating the old one.
            this.notifyInfoList = infoList;
            mAdapter = new MsgListAdapter(this, R.layout.item_message_system_msg_list, this.notifyInfoList, 0);
            mRefreshView.getRefreshableView().setAdapter(mAdapter);
        }
        // The indicator is stopped on both the empty and the non-empty path.
        mRefreshView.onRefreshComplete();

    }

    @Override
    public void getMsgListFailure(String msg) {
        // On failure the list shown earlier is kept and the message is shown as a toast.
        mRefreshView.onRefreshComplete();
        ToastDialog.showToast(this, msg);
    }


    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // The result of this call comes back through getMsgListSuccess or getMsgListFailure.
        presenter.getSysMsgList(this);

    }


}
