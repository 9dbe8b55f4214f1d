/*
 * Binds each TaUserInfo in the list into one row of the item_message_list_guest layout, filling
 * avatar, nickname, gender icon, age and a formatted time from the created field. The Context
 * given to the constructor is kept for image loading. Each bind sets every view again, so a
 * recycled row shows nothing left from its previous item.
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
import com.ixnolix.p005.home.api.model.TaUserInfo;

import java.text.ParseException;
import java.util.List;

/**
 * 访客列表适配器
 */

public class GuestListAdapter extends BaseQuickAdapter<TaUserInfo> {

    private Context context;

    public GuestListAdapter(Context context, List<TaUserInfo> data) {
        super(R.layout.item_message_list_guest, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, TaUserInfo taUserInfo) {
        ImageView ivDividerTop = holder.getView(R.id.iv_divider_top);
        ImageView ivHeader = holder.getView(R.id.iv_header);
        TextView tvName = holder.getView(R.id.tv_name);
        ImageView ivSex = holder.getView(R.id.iv_sex);
        TextView tvAge = holder.getView(R.id.tv_age);
        TextView tvTime = holder.getView(R.id.tv_time);

        // Only position 0 turns the top divider on. Other rows set it back to hidden.
        if (holder.getPosition() == 0) {
            ivDividerTop.setVisibility(View.VISIBLE);
        } else {
            ivDividerTop.setVisibility(View.GONE);
        }
        tvName.setText(taUserInfo.getNickname());
        ImageLoader.displayHead(context, taUserInfo.getHead_url(), ivHeader, taUserInfo.getGender());
        tvAge.setText(taUserInfo.getAge() + "岁");
        // Gender 1 selects the man icon, and every other value, including 0, selects the woman
        // icon.
        int ivSexRes = taUserInfo.getGender() == 1 ? R.mipmap.ic_gender_man : R.mipmap.ic_gender_woman;
        ivSex.setImageResource(ivSexRes);
        // Cleared first so that an empty created value or a failed parse leaves the time blank
        // instead of the text a recycled row last held.
        tvTime.setText("");
        if (!StringUtil.isEmpty(taUserInfo.getCreated())) {
            try {
                // The created string goes through DateUtil into a display string. On a
                // ParseException the trace is printed and the field stays empty.
                tvTime.setText(DateUtil.parseDate(DateUtil.getYYYYMMDDHHMMSS10Stamp(taUserInfo.getCreated())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Taps on the rl_item container are routed as child clicks to whatever listener the
        // adapter's owner registers.
        holder.setOnClickListener(R.id.rl_item, new OnItemChildClickListener());
    }
}
