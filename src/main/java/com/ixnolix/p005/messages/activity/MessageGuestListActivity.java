/*
 * Shows a pull-to-refresh list of users loaded through GuestPresenter for the logged-in account,
 * and opens a profile screen when a row is tapped. onCreate reads the session account from the
 * intent, clears its unread count and registers an incoming-message observer. initView then starts
 * the first refresh. Each refresh calls the presenter, which answers through loadGuestSuccess or
 * loadGuestFailure. Messages from one fixed sender account start another refresh. onResume and
 * onPause set and clear that session as the open conversation in the messaging SDK.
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
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.cnlib.ui.pulltorefresh.PullToRefreshBase;
import com.ixnolix.cnlib.ui.pulltorefresh.PullToRefreshRecyclerView;
import com.ixnolix.cnlib.ui.pulltorefresh.listener.OnRefreshListener;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.home.activity.TaPersonManActivity;
import com.ixnolix.p005.home.activity.TaPersonWomanActivity;
import com.ixnolix.p005.home.api.model.TaUserInfo;
import com.ixnolix.p005.messages.adapter.GuestListAdapter;
import com.ixnolix.p005.messages.api.presenter.GuestPresenter;
import com.ixnolix.p005.messages.api.view.IGuestView;

import java.util.ArrayList;
import java.util.List;

/**
 * 谁来看过我
 */
public class MessageGuestListActivity extends BaseActivity implements IGuestView, OnRefreshListener<RecyclerView> {

    /**
     * Refreshable list whose pull callback is this activity's onRefresh.
     */
    private PullToRefreshRecyclerView mRefreshView;
    private TextView emptyTv;
    /**
     * Replaced, not merged, by the list from each successful load.
     */
    private List<TaUserInfo> userInfos;
    private GuestListAdapter mAdapter;
    private GuestPresenter guestPresenter;

    /**
     * Account passed as the "account" extra by actionStart; used for clearing unread messages and
     * as the open-conversation marker while resumed.
     */
    private String sessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_guest_list);
        initToolbar(R.string.message_guest_list_title, true);
        sessionId = getIntent().getStringExtra("account");
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, SessionTypeEnum.P2P);
        // Balanced by registerObservers(false) in onDestroy, so the observer stops reaching this
        // activity once it is gone.
        registerObservers(true);
        initView();
    }

    /**
     * The given account is the session whose unread count is cleared when the screen opens.
     */
    public static void actionStart(Context context, String account) {
        Intent intent = new Intent(context, MessageGuestListActivity.class);
        intent.putExtra("account", account);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObservers(false);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the marker set in onResume, so no conversation counts as open while this screen
        // is paused.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE,
                SessionTypeEnum.None);
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Loads for the cached logged-in account, not for sessionId.
        guestPresenter.getGuest(this, NimAgent.getIntance().getAccountCache().getAccount());
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, SessionTypeEnum.P2P);
    }

    private void initView() {
        userInfos = new ArrayList<>();
        emptyTv = (TextView) findView(R.id.tv_empty);
        mRefreshView = (PullToRefreshRecyclerView) findView(R.id.rv_list);
        mRefreshView.setOnRefreshListener(this);
        // A span count of 1 makes the grid a single column.
        mRefreshView.getRefreshableView().setLayoutManager(new GridLayoutManager(this, 1));
        // Must exist before doRefreshing below, because that refresh reaches onRefresh, which uses
        // the presenter.
        guestPresenter = new GuestPresenter(this);
        // Starts the refresh indicator and, through the listener, the first load.
        mRefreshView.doRefreshing(true);
    }

    @Override
    public void loadGuestSuccess(List<TaUserInfo> userInfos) {
        // An empty result shows the empty text and removes the list of an earlier load.
        if (userInfos.size() == 0) {
            emptyTv.setVisibility(View.VISIBLE);
            this.userInfos = userInfos;
            mRefreshView.getRefreshableView().setAdapter(null);
        } else {
            emptyTv.setVisibility(View.GONE);
            this.userInfos = userInfos;
            // A new adapter is built on every non-empty load, so the click listener is attached
            // again to each new adapter.
            mAdapter = new GuestListAdapter(this, this.userInfos);
            mRefreshView.getRefreshableView().setAdapter(mAdapter);
            mAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.rl_item:
                            // Only taps on the child view with id rl_item open a profile, using
                            // the user at that position in this load's adapter.
                            toTaPeson(MessageGuestListActivity.this, mAdapter.getItem(position));
                            break;
                    }
                }
            });
        }
        // Stops the refresh indicator for both empty and non-empty results.
        mRefreshView.onRefreshComplete();
    }

    @Override
    public void loadGuestFailure(String errorMsg) {
        mRefreshView.onRefreshComplete();
        ToastDialog.showToast(this, errorMsg);
    }

    /**
     * true adds the incoming-message observer, false removes it.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
    }

    /**
     * 消息接收观察者
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }
            boolean hasReload = false;
            for (IMMessage message : messages) {
                // A batch triggers a reload if at least one message comes from account "10003";
                // the scan stops at the first match.
                if ("10003".equals(message.getFromAccount())) {
                    hasReload = true;
                    break;
                }
            }
            if (hasReload) {
                // Avoids starting a second refresh while one is still running.
                if (!mRefreshView.isRefreshing()) {
                    mRefreshView.doRefreshing(true);
                }
            }
        }
    };

    /**
     * 跳转个人信息
     */
    private void toTaPeson(Context context, TaUserInfo userInfo) {
        // A null user only shows a toast.
        if (userInfo != null) {
            if (NimAgent.getIntance().getAccountCache().getUserInfo() != null) {
                // A cached gender of 2 opens TaPersonManActivity; any other gender, or no cached
                // user info, opens TaPersonWomanActivity.
                if (NimAgent.getIntance().getAccountCache().getUserInfo().getGender() == 2) {
                    TaPersonManActivity.start(this, userInfo);
                } else {
                    TaPersonWomanActivity.start(this, userInfo);
                }
            } else {
                TaPersonWomanActivity.start(this, userInfo);
            }
        } else {
            ToastDialog.showToast(context, "用户不存在");
        }
    }
}
