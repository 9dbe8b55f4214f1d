/*
 * Binds each VideoCallInfo call record into a row of the item_message_video_call_list layout: the
 * user's profile, an outgoing or incoming icon, the call time, and either a not-connected label or
 * the call length. parseTime turns the duration, counted in seconds, into the clock string for
 * that last field. Views are cleared when their data is missing, so a recycled row keeps nothing
 * from its previous item.
 */
package com.ixnolix.p005.messages.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.common.until.sys.DateUtil;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.p005.messages.api.model.VideoCallInfo;

import java.text.ParseException;
import java.util.List;

/**
 * 通话记录适配器
 */

public class VideoCallListAdapter extends BaseQuickAdapter<VideoCallInfo> {

    private Context context;

    public VideoCallListAdapter(Context context, List<VideoCallInfo> data) {
        super(R.layout.item_message_video_call_list, data);
        this.context = context;
    }

    /**
     * Formats seconds as mm:ss below one hour and as hh:mm:ss from 3600 up, padding each part
     * below 10 with a leading zero. For example, 7 gives "00:07", and 125 gives "02:05" (125/60 =
     * 2, 125%60 = 5). Likewise, 3725 gives "01:02:05". Hours are not capped, so 360000 gives
     * "100:00:00".
     */
    private String parseTime(int time) {
        if (time == 0) {
            return "00:00";
        } else if (time < 60) {
            if (time < 10) {
                return "00:0" + time;
            } else {
                return "00:" + time;
            }
        } else if (time < 3600) {
            return (time / 60 < 10 ? "0" + (time / 60) : (time / 60)) + ":" + (time % 60 < 10 ? "0" + (time % 60) : time % 60);
        } else {
            return (time / 60 / 60 < 10 ? "0" + (time / 60 / 60) : time / 60 / 60) + ":"
                    + (time / 60 % 60 < 10 ? "0" + (time / 60 % 60) : time / 60 % 60) + ":"
                    + (time % 60 < 10 ? "0" + (time % 60) : time % 60);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoCallInfo videoCallInfo) {
        ImageView ivDividerTop = holder.getView(R.id.iv_divider_top);
        ImageView ivHeader = holder.getView(R.id.iv_header);
        TextView tvName = holder.getView(R.id.tv_name);
        ImageView ivSex = holder.getView(R.id.iv_sex);
        TextView tvAge = holder.getView(R.id.tv_age);
        TextView tvCalledTime = holder.getView(R.id.tv_called_time);
        ImageView ivLauncher = holder.getView(R.id.iv_call_launcher);
        TextView tvCallDuration = holder.getView(R.id.tv_call_duration);
        ImageView ivCallIcon = holder.getView(R.id.iv_call_icon);

        // Only the first position shows the top divider, and every other row hides it again.
        if (holder.getPosition() == 0) {
            ivDividerTop.setVisibility(View.VISIBLE);
        } else {
            ivDividerTop.setVisibility(View.GONE);
        }
        // Without a user, the avatar, name, age and sex views are cleared.
        if (videoCallInfo.getUser() == null) {
            ivHeader.setImageDrawable(null);
            tvName.setText("");
            tvAge.setText("");
            ivSex.setImageDrawable(null);
        }
        // With a user present, gender 1 selects the man icon and any other value selects the woman
        // icon.
        if (videoCallInfo.getUser() != null) {
            ImageLoader.displayHead(context, videoCallInfo.getUser().getHead_url(), ivHeader, videoCallInfo.getUser().getGender());
            tvName.setText(videoCallInfo.getUser().getNickname());
            tvAge.setText(videoCallInfo.getUser().getAge() + "岁");
            int ivSexRes = videoCallInfo.getUser().getGender() == 1 ? R.mipmap.ic_gender_man : R.mipmap.ic_gender_woman;
            ivSex.setImageResource(ivSexRes);
        }
        // isCallOut true picks the outgoing icon, and false picks the incoming one.
        int ivCallLauncher = videoCallInfo.isCallOut() ? R.mipmap.ic_video_call_out : R.mipmap.ic_video_call_in;
        ivLauncher.setImageResource(ivCallLauncher);

        // Cleared first so that an empty or unparsable created value leaves the call time blank on
        // a recycled row.
        tvCalledTime.setText("");
        if (!StringUtil.isEmpty(videoCallInfo.getCreated())) {
            try {
                tvCalledTime.setText(DateUtil.parseDate(DateUtil.getYYYYMMDDHHMMSS10Stamp(videoCallInfo.getCreated())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        int status = videoCallInfo.getStatus();
        // Statuses 0 and -1 count as not connected and show the red icon and a label in
        // color_ec584e instead of a duration. Every other status shows the formatted duration.
        if (status == 0 || status == -1) {
            ivCallIcon.setBackgroundResource(R.mipmap.ic_message_video_red);
            tvCallDuration.setText("未接通");
            tvCallDuration.setTextColor(context.getResources().getColor(R.color.color_ec584e));
        } else {
            // 通话时长
            ivCallIcon.setBackgroundResource(R.mipmap.ic_message_video);
            tvCallDuration.setText(videoCallInfo.getDuration() + "");
            // Replaces the raw number set just above with parseTime's clock string, so a duration
            // of 65 shows "01:05".
            tvCallDuration.setText(parseTime(videoCallInfo.getDuration()));
            tvCallDuration.setTextColor(context.getResources().getColor(R.color.color_333333));
        }

    }
}
