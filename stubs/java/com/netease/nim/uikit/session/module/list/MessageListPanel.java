// Stand-in for the IM UI kit's message list: the session's history from the SDK, new and sent
// messages appended, read and failed marks, avatar clicks to the session listener. Its list view
// comes from layout nim_message_list (include it in the chat layout).
package com.netease.nim.uikit.session.module.list;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnolix.p005.R;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageListPanel {
    private Container container;
    private final RecyclerView listView;
    private final List<IMMessage> items = new ArrayList<>();
    private final List<Class<? extends MsgViewHolderBase>> holderTypes = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    private boolean anchored;

    /**
     * recordOnly, remote and isLongClickToForward change nothing in this stand-in (no long-click
     * menu, history is always the local one).
     */
    public MessageListPanel(Container container, View root, IMMessage anchor, boolean recordOnly, boolean remote, boolean isLongClickToForward) {
        listView = (RecyclerView) root.findViewById(R.id.nim_message_list_view);
        listView.setLayoutManager(new LinearLayoutManager(container.activity));
        listView.setAdapter(adapter);
        reload(container, anchor);
    }

    public void reload(Container container, IMMessage anchor) {
        this.container = container;
        items.clear();
        items.addAll(NIMClient.getService(MsgService.class).queryMessageListBlock(container.account, container.sessionType));
        adapter.notifyDataSetChanged();
        int position = anchor == null ? -1 : indexOf(anchor.getUuid());
        anchored = position >= 0;
        if (anchored) {
            listView.scrollToPosition(position);
        } else {
            scrollToBottom();
        }
    }

    /**
     * No session sets a chat background here, so the list keeps its own.
     */
    public void setChattingBackground(String uri, int color) {
    }

    /**
     * Tells the P2P peer its messages have been read.
     */
    public void sendReceipt() {
        for (int i = items.size() - 1; i >= 0 && container.sessionType == SessionTypeEnum.P2P; i--) {
            if (items.get(i).getDirect() == MsgDirectionEnum.In) {
                NIMClient.getService(MsgService.class).sendMessageReceipt(container.account, items.get(i));
                return;
            }
        }
    }

    public void receiveReceipt() {
        adapter.notifyDataSetChanged();
    }

    public void onIncomingMessage(List<IMMessage> messages) {
        for (IMMessage m : messages) {
            if (indexOf(m.getUuid()) < 0) {
                items.add(m);
            }
        }
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    public void onMsgSend(IMMessage message) {
        if (indexOf(message.getUuid()) < 0) {
            items.add(message);
        }
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    public void onPause() {
    }

    public void onResume() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Empty in this stub, whereas the UI kit's message list unregisters its SDK observers here.
     */
    public void onDestroy() {
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Opened at an anchor in the history: go back to the latest messages.
     */
    public void jumpReload() {
        if (anchored) {
            reload(container, null);
        }
    }

    public void scrollToBottom() {
        if (!items.isEmpty()) {
            listView.scrollToPosition(items.size() - 1);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean onBackPressed() {
        return false;
    }

    private int indexOf(String uuid) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUuid().equals(uuid)) {
                return i;
            }
        }
        return -1;
    }

    private class Adapter extends RecyclerView.Adapter<ItemHolder> {
        @Override
        public int getItemViewType(int position) {
            Class<? extends MsgViewHolderBase> type = NimUIKit.getViewHolder(items.get(position));
            if (!holderTypes.contains(type)) {
                holderTypes.add(type);
            }
            return holderTypes.indexOf(type);
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_message_item, parent, false);
            MsgViewHolderBase holder;
            try {
                holder = holderTypes.get(viewType).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            holder.create((ViewGroup) item.findViewById(R.id.nim_message_item_content));
            return new ItemHolder(item, holder);
        }

        @Override
        public void onBindViewHolder(ItemHolder h, int position) {
            h.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private final MsgViewHolderBase holder;
        private final View leftAvatar;
        private final View rightAvatar;
        private final LinearLayout body;
        private final View content;
        private final TextView status;
        private IMMessage message;

        ItemHolder(View item, MsgViewHolderBase holder) {
            super(item);
            this.holder = holder;
            leftAvatar = item.findViewById(R.id.nim_message_item_avatar_left);
            rightAvatar = item.findViewById(R.id.nim_message_item_avatar_right);
            body = (LinearLayout) item.findViewById(R.id.nim_message_item_body);
            content = item.findViewById(R.id.nim_message_item_content);
            status = (TextView) item.findViewById(R.id.nim_message_item_status);
            for (View avatar : new View[]{leftAvatar, rightAvatar}) {
                avatar.setOnClickListener(this);
                avatar.setOnLongClickListener(this);
            }
        }

        void bind(IMMessage message) {
            this.message = message;
            boolean out = message.getDirect() == MsgDirectionEnum.Out;
            leftAvatar.setVisibility(!out ? View.VISIBLE : View.INVISIBLE);
            rightAvatar.setVisibility(out ? View.VISIBLE : View.INVISIBLE);
            body.setGravity(out ? Gravity.END : Gravity.START);
            content.setBackgroundResource(out ? R.drawable.nim_bubble_out : R.drawable.nim_bubble_in);
            int mark = !out ? 0 : message.getStatus() == MsgStatusEnum.fail ? R.string.nim_msg_fail
                    : message.isRemoteRead() ? R.string.nim_msg_read : 0;
            status.setVisibility(mark == 0 ? View.GONE : View.VISIBLE);
            if (mark != 0) {
                status.setText(mark);
            }
            holder.bind(message);
        }

        @Override
        public void onClick(View v) {
            SessionEventListener listener = NimUIKit.getSessionListener();
            if (listener != null) {
                listener.onAvatarClicked(container.activity, message);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            SessionEventListener listener = NimUIKit.getSessionListener();
            if (listener != null && container.proxy.isLongClickEnabled()) {
                listener.onAvatarLongClicked(container.activity, message);
            }
            return listener != null;
        }
    }
}
