/*
 * Shows a pull-to-refresh list of video call records, where tapping a row opens the other user's
 * profile page. onCreate reads the peer account, clears that P2P session's unread count, registers
 * an incoming-message observer and starts the first load. Each refresh calls
 * VideoListPresenter.getVideoCallList, which answers through getVideoListSuccess or
 * getVideoListFailure. A new message from one fixed sender account triggers a reload, and the
 * session is marked as the SDK's P2P chatting account while the screen is resumed.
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
import com.ixnolix.p005.messages.adapter.VideoCallListAdapter;
import com.ixnolix.p005.messages.api.model.VideoCallInfo;
import com.ixnolix.p005.messages.api.presenter.VideoListPresenter;
import com.ixnolix.p005.messages.api.view.IVideoListView;

import java.util.List;

public class MessageVideoCallListActivity extends BaseActivity implements IVideoListView, OnRefreshListener<RecyclerView> {

    private PullToRefreshRecyclerView mRefreshView;

    private VideoCallListAdapter mAdapter;

    private List<VideoCallInfo> callInfos;
    private VideoListPresenter presenter;
    private TextView emptyTv;

    private String sessionId; //接收消息的另一方

    /**
     * Only the account is passed; every session call in this activity uses SessionTypeEnum.P2P.
     */
    public static void actionStart(Context context, String id) {
        Intent intent = new Intent(context, MessageVideoCallListActivity.class);
        intent.putExtra("account", id);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_video_call_list);

        initToolbar(R.string.message_video_list_title, true);

        sessionId = getIntent().getStringExtra("account");
        //清除消息未读数
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, SessionTypeEnum.P2P);
        // Registered here and removed in onDestroy, so the observer lives as long as the activity.
        registerObservers(true);
        initView();
    }


    private void initView() {

        emptyTv = (TextView) findView(R.id.tv_empty);
        mRefreshView = (PullToRefreshRecyclerView) findView(R.id.rv_list);
        mRefreshView.setOnRefreshListener(this);
        // A span count of 1 gives a single-column list.
        mRefreshView.getRefreshableView().setLayoutManager(new GridLayoutManager(this, 1));

        presenter = new VideoListPresenter(this);
        // Starts the first load when the screen opens.
        mRefreshView.doRefreshing(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The session type is always P2P here, since none is passed in the intent.
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, SessionTypeEnum.P2P);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resetting to none on pause keeps the session marked only while it is visible.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObservers(false);
    }

    private void registerObservers(boolean register) {
        // The same observer instance is passed for registering and unregistering.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
    }

    /**
     * Reloads at most once per batch, and only when a message comes from the fixed sender account
     * and no refresh is already running.
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }
            // refresh when a message from the video call notification account arrives
            boolean containsIncome = false;
            for (IMMessage message : messages) {
                // Comparing from the literal side keeps a null sender account from throwing.
                if ("10002".equals(message.getFromAccount())) {
                    containsIncome = true;
                    break;
                }
            }
            if (containsIncome && !mRefreshView.isRefreshing()) {
                mRefreshView.doRefreshing(true);
            }
        }
    };


    @Override
    public void getVideoListSuccess(List<VideoCallInfo> infoList) {
        // An empty result detaches the previous adapter, so only the empty text is shown.
        if (infoList.size() == 0) {
            emptyTv.setVisibility(View.VISIBLE);
            mRefreshView.getRefreshableView().setAdapter(null);
        } else {
            emptyTv.setVisibility(View.GONE);
            // A non-empty result replaces the list and builds a new adapter, so the click listener
            // below has to be set on each new adapter.
            this.callInfos = infoList;
            mAdapter = new VideoCallListAdapter(this, this.callInfos);
            mRefreshView.getRefreshableView().setAdapter(mAdapter);
            mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The user of the tapped row may be null; toTaPeson handles that case with a
                    // toast.
                    toTaPeson(MessageVideoCallListActivity.this, mAdapter.getItem(position).getUser());
                }
            });
        }
        // The refresh indicator is ended on both the empty and the non-empty path.
        mRefreshView.onRefreshComplete();

    }

    @Override
    public void getVideoListFailure(String msg) {
        // On failure the rows shown earlier are kept and the message is shown as a toast.
        mRefreshView.onRefreshComplete();
        ToastDialog.showToast(this, msg);
    }


    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        presenter.getVideoCallList(this);

    }

    /**
     * 跳到他人页
     */
    private void toTaPeson(Context context, TaUserInfo info) {
        // A record without a user opens no page and only shows a toast.
        if (info != null) {
            // The page is chosen from the cached current user's gender: a value of 2 opens
            // TaPersonManActivity, and any other value, or no cached user info, opens
            // TaPersonWomanActivity.
            if (NimAgent.getIntance().getAccountCache().getUserInfo() != null && NimAgent.getIntance().getAccountCache().getUserInfo().getGender() == 2)
                TaPersonManActivity.start(this, info);
            else
                TaPersonWomanActivity.start(this, info);

        } else {
            // The context argument is used only for this toast; both profile pages are started
            // from the activity itself.
            ToastDialog.showToast(context, "用户不存在");
        }

    }

}
