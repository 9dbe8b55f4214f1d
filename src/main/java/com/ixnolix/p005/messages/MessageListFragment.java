/*
 * Keeps mContacts filled with the one-to-one sessions returned by the NIM message service and sums
 * their unread counts. A reload runs on creation, on each resume, on lazyLoad and on every
 * recent-contact change pushed to the observer that is registered in onCreate and removed in
 * onDestroy. Each successful query rebuilds the list, refreshes the adapter if the view exists,
 * and posts the total as UnreadMsgEvent. The view is built lazily in lazyInjectView, so
 * showContacts skips refreshes until then, and the adapter, which shares mContacts, shows the
 * latest list once it is made.
 */
package com.ixnolix.p005.messages;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.event.UnreadMsgEvent;
import com.ixnolix.p005.main.ui.tab.TabFragment;
import com.ixnolix.p005.messages.activity.MessageGuestListActivity;
import com.ixnolix.p005.messages.activity.MessageRefundNotifyActivity;
import com.ixnolix.p005.messages.activity.MessageSystemNotifyActivity;
import com.ixnolix.p005.messages.activity.MessageVideoCallListActivity;
import com.ixnolix.p005.messages.adapter.RecentContactAdapter;
import com.ixnolix.p005.messages.session.SessionHelper;
import com.ixnolix.p005.messages.session.config.SessionIdConfig;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页：最近会话与未读数。系统帐号打开各自的列表页，其余打开单聊。
 * The unread total goes out as UnreadMsgEvent for the tab's dot, also while the tab is not shown.
 */
public class MessageListFragment extends TabFragment {

    /**
     * The adapter holds this same list, so clearing and refilling it here changes what is shown
     * after notifyDataSetChanged.
     */
    private final List<RecentContact> mContacts = new ArrayList<>();
    private RecentContactAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_list_message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with the fragment rather than with its view, so changes keep arriving and the
        // unread total keeps being posted before the view exists.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
        loadRecentContacts();
    }

    @Override
    public void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, false);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the sessions on every return to this fragment, so unread counts read in a chat
        // are current.
        loadRecentContacts();
    }

    @Override
    protected void lazyInjectView() {
        initToolbar(0, R.string.msg_tab_title, false);
        RecyclerView recyclerView = findView(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RecentContactAdapter(getContext(), mContacts);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens by contact id; the four system ids get their own list screens.
                openSession(mAdapter.getItem(position).getContactId());
            }
        });
        recyclerView.setAdapter(mAdapter);
        showContacts();
    }

    @Override
    protected void lazyLoad() {
        loadRecentContacts();
    }

    private Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            loadRecentContacts();
        }
    };

    private void loadRecentContacts() {
        // The query is asynchronous and each callback replaces the list wholesale, so when queries
        // overlap, the one that finishes last decides the list.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> recents) {
                mContacts.clear();
                int unread = 0;
                for (RecentContact contact : recents) {
                    // Other session types are dropped from both the list and the total; for
                    // example, one-to-one sessions with 2 and 3 unread plus a team with 4 give a
                    // list of two and a total of 5.
                    if (contact.getSessionType() == SessionTypeEnum.P2P) {
                        mContacts.add(contact);
                        unread += contact.getUnreadCount();
                    }
                }
                showContacts();
                EventBus.getDefault().post(new UnreadMsgEvent(unread));
            }

            // A failure keeps the previous list and posts no event.
            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    private void showContacts() {
        // Before lazyInjectView there is no adapter or view; the data shows once the view is
        // built.
        if (mAdapter == null) {
            return;
        }
        mAdapter.notifyDataSetChanged();
        // The empty hint shows only when no one-to-one session remains.
        findView(R.id.tv_empty).setVisibility(mContacts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openSession(String account) {
        if (SessionIdConfig.defualt_SessionId_system.equals(account)) {
            MessageSystemNotifyActivity.actionStart(getContext(), account, SessionTypeEnum.P2P);
        } else if (SessionIdConfig.defualt_SessionId_video.equals(account)) {
            MessageVideoCallListActivity.actionStart(getContext(), account);
        } else if (SessionIdConfig.defualt_SessionId_guest.equals(account)) {
            MessageGuestListActivity.actionStart(getContext(), account);
        } else if (SessionIdConfig.defualt_SessionId_refund.equals(account)) {
            MessageRefundNotifyActivity.actionStart(getContext(), account, SessionTypeEnum.P2P);
        } else {
            // Any account that matches none of the system ids opens a plain one-to-one chat.
            SessionHelper.startP2PSession(getContext(), account);
        }
    }
}
