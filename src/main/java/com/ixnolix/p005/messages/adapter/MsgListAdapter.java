/*
 * Binds NotifyInfo messages into rows whose layout and binding both depend on the msgType fixed at
 * construction. Type 0 shows the message text, with ".00" removed, and its time. Type 1 shows a
 * refund request: the requesting user's profile, a reason sentence, and either action buttons or a
 * colored result line chosen from the item's type and status. The caller must pass a layout
 * holding the view ids that the chosen branch looks up. Button taps go to the adapter's
 * child-click listener, and any other msgType binds nothing.
 */
package com.ixnolix.p005.messages.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.common.until.sys.DateUtil;
import com.ixnolix.cnlib.ui.textView.MultiExpanableTextView;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.p005.messages.api.model.NotifyInfo;

import java.text.ParseException;
import java.util.List;

/**
 * 消息中心消息列表适配器
 */

public class MsgListAdapter extends BaseQuickAdapter<NotifyInfo> {

    private Context context;
    /**
     * Picks the branch in convert for every row: 0 for text notices, 1 for refund requests. It
     * cannot change after construction.
     */
    private int msgType;

    /**
     * layoutResId must match msgType, because each branch looks up its own ids and uses the views
     * without a null check.
     */
    public MsgListAdapter(Context context, int layoutResId, List<NotifyInfo> data, int msgType) {
        super(layoutResId, data);
        this.context = context;
        this.msgType = msgType;
    }

    @Override
    protected void convert(BaseViewHolder holder, NotifyInfo item) {

        // Read once before the switch, though only the msgType 1 branch uses it.
        int status = item.getStatus();
        switch (msgType) {
            case 0:
                // Keeps this holder out of RecyclerView's recycling pool, so the expandable text
                // view is never reused for another message.
                holder.setIsRecyclable(false);
                MultiExpanableTextView tvMsg = holder.getView(R.id.tv_msg);
                TextView tvTime = holder.getView(R.id.tv_time);

                String content = item.getContent();
                // Removes every ".00" in the text, so an amount written as "88.00" is shown as
                // "88". content must not be null here.
                if (content.contains(".00")) {
                    content = content.replace(".00", "");
                }

                tvMsg.setText(content);
                // The time is set only when created is non-empty and parses. Otherwise tvTime is
                // left unchanged.
                if (!StringUtil.isEmpty(item.getCreated())) {
                    try {
                        tvTime.setText(DateUtil.parseDate(DateUtil.getYYYYMMDDHHMMSS10Stamp(item.getCreated())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1:
                ImageView ivHeader = holder.getView(R.id.iv_header);
                TextView tvName = holder.getView(R.id.tv_name);
                ImageView ivSex = holder.getView(R.id.iv_sex);
                TextView tvAge = holder.getView(R.id.tv_age);
                TextView tvCity = holder.getView(R.id.tv_city);
                TextView tvRefundTime = holder.getView(R.id.tv_time);

                TextView tvReason = holder.getView(R.id.tv_reason);

                // 未处理 同意/不同意
                LinearLayout llAgreeStatus = holder.getView(R.id.ll_agree_status);
                TextView tvRefundAgree = holder.getView(R.id.tv_refund_agree);
                TextView tvRefundRefuse = holder.getView(R.id.tv_refund_refuse);

                // 未处理 见面/未见面
                LinearLayout llMeetStatus = holder.getView(R.id.ll_meet_status);
                Button btnMeet = holder.getView(R.id.tv_meet);
                Button btnNotmeet = holder.getView(R.id.tv_not_meet);
                // 只显示申请结果
                TextView tvRefundStatus = holder.getView(R.id.tv_refund_status);

                // Requires getUser() to be non-null for every item of this type. Its avatar, name,
                // gender, age and city fill the top of the row.
                ImageLoader.displayHead(context, item.getUser().getHead_url(), ivHeader, item.getUser().getGender());
                tvName.setText(item.getUser().getNickname());
                // Gender 1 gives the man icon, and any other value gives the woman icon.
                int ivSexRes = item.getUser().getGender() == 1 ? R.mipmap.ic_gender_man : R.mipmap.ic_gender_woman;
                ivSex.setImageResource(ivSexRes);
                tvAge.setText(item.getUser().getAge() + "岁");
                tvCity.setText(item.getUser().getCity());
                // Cleared first so that an empty or unparsable created value leaves the time blank
                // on a recycled row.
                tvRefundTime.setText("");
                if (!StringUtil.isEmpty(item.getCreated())) {
                    try {
                        tvRefundTime.setText(DateUtil.parseDate(DateUtil.getYYYYMMDDHHMMSS10Stamp(item.getCreated())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // All four buttons are wired on every row whatever the type. A handler set on the
                // adapter receives the clicked view and can tell the buttons apart by id.
                holder
                        .setOnClickListener(R.id.tv_refund_agree, new OnItemChildClickListener())
                        .setOnClickListener(R.id.tv_refund_refuse, new OnItemChildClickListener())
                        .setOnClickListener(R.id.tv_meet, new OnItemChildClickListener())
                        .setOnClickListener(R.id.tv_not_meet, new OnItemChildClickListener());

                // Type 1 uses the agree/refuse pair and type 2 the meet/not-meet pair, and each
                // branch hides the other pair. Any other type changes neither pair nor the status
                // line.
                int type = item.getType();// 1视频退款 2饭局退款
                if (type == 1) {
                    llMeetStatus.setVisibility(View.GONE);
                    // The video reason resource is filled with the nickname and then
                    // getReason_type(), so it needs two format arguments in that order.
                    String reason = String.format(context.getString(R.string.message_refund_list_reason_video), item.getUser().getNickname(), item.getReason_type());
                    tvReason.setText(reason);
                    // Status 0 means not yet handled and shows the agree/refuse buttons. Statuses
                    // 1 to 4 hide them and show one fixed result text: color_666666 for agreed,
                    // color_ff4444 for arbitration pending or refused, and color_56b7e2 for a
                    // refund granted by arbitration. Other status values change neither view.
                    switch (status) {
                        case 0:
                            llAgreeStatus.setVisibility(View.VISIBLE);
                            tvRefundStatus.setVisibility(View.GONE);
                            break;
                        case 1:
                            llAgreeStatus.setVisibility(View.GONE);
                            tvRefundStatus.setVisibility(View.VISIBLE);
                            tvRefundStatus.setText("已同意");
                            tvRefundStatus.setTextColor(context.getResources().getColor(R.color.color_666666));
                            break;
                        case 2:
                            llAgreeStatus.setVisibility(View.GONE);
                            tvRefundStatus.setVisibility(View.VISIBLE);
                            tvRefundStatus.setText("平台仲裁中");
                            tvRefundStatus.setTextColor(context.getResources().getColor(R.color.color_ff4444));
                            break;
                        case 3:
                            llAgreeStatus.setVisibility(View.GONE);
                            tvRefundStatus.setVisibility(View.VISIBLE);
                            tvRefundStatus.setText("仲裁结果：同意退款");
                            tvRefundStatus.setTextColor(context.getResources().getColor(R.color.color_56b7e2));
                            break;
                        case 4:
                            llAgreeStatus.setVisibility(View.GONE);
                            tvRefundStatus.setVisibility(View.VISIBLE);
                            tvRefundStatus.setText("仲裁结果：不同意退款");
                            tvRefundStatus.setTextColor(context.getResources().getColor(R.color.color_ff4444));
                            break;
                    }
                } else if (type == 2) {
                    llAgreeStatus.setVisibility(View.GONE);
                    // Only the nickname fills the dinner reason resource, so it takes a single
                    // format argument.
                    String reason = String.format(context.getString(R.string.message_refund_list_reason_dinner), item.getUser().getNickname());
                    tvReason.setText(reason);
                    // Uses the same status codes as the video case, but status 0 shows the
                    // meet/not-meet buttons. Status 2 here uses color_666666 rather than
                    // color_ff4444.
                    switch (status) {
                        case 0:
                            llMeetStatus.setVisibility(View.VISIBLE);
                            tvRefundStatus.setVisibility(View.GONE);
                            break;
                        case 1:
                            llMeetStatus.setVisibility(View.GONE);
                            tvRefundStatus.setVisibility(View.VISIBLE);
                            tvRefundStatus.setText("同意，诚意金已退还");
                            tvRefundStatus.setTextColor(context.getResources().getColor(R.color.color_666666));
                            break;
                        case 2:
                            llMeetStatus.setVisibility(View.GONE);
                            tvRefundStatus.setVisibility(View.VISIBLE);
                            tvRefundStatus.setText("不同意，平台仲裁中");
                            tvRefundStatus.setTextColor(context.getResources().getColor(R.color.color_666666));
                            break;
                        case 3:
                            llMeetStatus.setVisibility(View.GONE);
                            tvRefundStatus.setVisibility(View.VISIBLE);
                            tvRefundStatus.setText("仲裁结果：同意申诉，诚意金退还");
                            tvRefundStatus.setTextColor(context.getResources().getColor(R.color.color_56b7e2));
                            break;
                        case 4:
                            llMeetStatus.setVisibility(View.GONE);
                            tvRefundStatus.setVisibility(View.VISIBLE);
                            tvRefundStatus.setText("仲裁结果：不同意申诉");
                            tvRefundStatus.setTextColor(context.getResources().getColor(R.color.color_ff4444));
                            break;
                    }
                }

                break;
        }
    }
}
