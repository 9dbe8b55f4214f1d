/*
 * Binds each recent session to item_message_recent, showing the name, last message, time and an
 * unread badge. getName maps the four system account ids to fixed string resources and falls back
 * to the NIM user helper for every other account.
 */
package com.ixnolix.p005.messages.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnolix.cnlib.common.until.sys.DateUtil;
import com.ixnolix.p005.R;
import com.ixnolix.p005.messages.session.config.SessionIdConfig;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 最近会话列表适配器：系统帐号显示固定名称，其余显示对方昵称
 */
public class RecentContactAdapter extends BaseQuickAdapter<RecentContact> {

    private Context context;

    public RecentContactAdapter(Context context, List<RecentContact> data) {
        super(R.layout.item_message_recent, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, RecentContact contact) {
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvUnread = holder.getView(R.id.tv_unread);
        tvName.setText(getName(contact));
        ((TextView) holder.getView(R.id.tv_content)).setText(contact.getContent());
        ((TextView) holder.getView(R.id.tv_time)).setText(DateUtil.parseDate(contact.getTime() / 1000));
        int unread = contact.getUnreadCount();
        // The badge hides at zero and caps its text: 5 shows as 5, and 120 shows as 99+.
        tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
    }

    private String getName(RecentContact contact) {
        String id = contact.getContactId();
        if (SessionIdConfig.defualt_SessionId_system.equals(id)) {
            return context.getString(R.string.message_system_list_title);
        } else if (SessionIdConfig.defualt_SessionId_video.equals(id)) {
            return context.getString(R.string.message_video_list_title);
        } else if (SessionIdConfig.defualt_SessionId_guest.equals(id)) {
            return context.getString(R.string.message_guest_list_title);
        } else if (SessionIdConfig.defualt_SessionId_refund.equals(id)) {
            return context.getString(R.string.message_refund_list_title);
        }
        // Any account that is not a system id shows the user's title name for its session type.
        return UserInfoHelper.getUserTitleName(id, contact.getSessionType());
    }
}
