/*
 * Lists blocked users and supports a selection mode in which each row shows a checkbox. Row taps
 * toggle the box only in that mode. Each check change updates the model's flag and the running
 * selectedCount, which is reported to OnItemDeleteListener. Long presses report the row and its
 * model, and replacing the list or removing a row reports the new total.
 */
package com.ixnolix.p005.person.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.p005.home.adapter.BaseViewHolder;
import com.ixnolix.p005.person.api.model.BlacksVo;

import java.util.List;

/**
 * 我的黑名单
 *
 */
public class BlacklistAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private List<BlacksVo> list = null;
    private OnItemDeleteListener listener = null;
    // 是否显示选中框
    private boolean isShowCheckedBox = false;
    // 选中个数
    private int selectedCount = 0;

    public BlacklistAdapter(Context mContext, OnItemDeleteListener listener) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return StringUtil.getCount(list);
    }

    public List<BlacksVo> getList() {
        return list;
    }

    /**
     * Entering or leaving selection mode zeroes the count and rebinds every row, so checkbox
     * visibility and listeners follow the new mode; with no rows nothing is notified.
     */
    public void isCheckedBoxShow(boolean isShow) {
        this.isShowCheckedBox = isShow;
        this.selectedCount = 0;
        if (getItemCount() <= 0)
            return;
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {

        final BlacksVo model = list.get(position);

        // 显示头像信息
        int gender = 2;
        // The placeholder gender is the opposite of the signed-in user's: 1 when the user's gender
        // is 2, otherwise 2, including when no user info is cached.
        if (NimAgent.getIntance()
                .getAccountCache().getUserInfo() != null && NimAgent.getIntance()
                .getAccountCache().getUserInfo().getGender() == 2)
            gender = 1;
        ImageLoader.displayHead(mContext, model.getHead_url(), (ImageView) holder.getView(R.id.civ_header), gender);

        holder.setText(R.id.tv_name, model.getNick_name());
        holder.setText(R.id.tv_age, StringUtil.format(mContext, R.string.text_unit_2, model.getAge()));
        holder.setText(R.id.tv_time, StringUtil.format(mContext, R.string.text_person_21, model.getCreated()));

        final CheckBox cb = (CheckBox) holder.getView(R.id.cb_selected);

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowCheckedBox)
                    cb.toggle();
            }
        });

        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Reads the live position rather than the bound one, since rows may have shifted
                // after removals; a row being removed reports NO_POSITION and is skipped.
                // Returning false leaves the long press unconsumed.
                int current = holder.getAdapterPosition();
                if (listener != null && current != RecyclerView.NO_POSITION)
                    listener.onItemLongClick(current, model);
                return false;
            }
        });

        //判断是否显示选中框
        cb.setVisibility(isShowCheckedBox ? View.VISIBLE : View.GONE);

        // The old listener is cleared before the checked state is restored; otherwise a recycled
        // row's previous listener would fire on setChecked and change selectedCount for another
        // row's model.
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(model.isChecked());

        //判断是否显示选中框
        if (isShowCheckedBox) {
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    model.setChecked(isChecked);
                    if (isChecked)
                        selectedCount++;
                    else
                        selectedCount--;
                    if (listener != null)
                        listener.onCheckedChanged(selectedCount);
                }
            });
        } else {
            // The listener stays cleared outside selection mode, so a row's state changes there
            // leave the count alone.
            cb.setOnCheckedChangeListener(null);
        }

        // 设置是否显示分隔线
        int lastIndex = getItemCount() - 1;
        // Only the last row hides its divider, e.g. with 5 items only position 4.
        holder.setVisible(R.id.v_divider, position == lastIndex ? View.INVISIBLE : View.VISIBLE);

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(mInflater.inflate(R.layout.item_black_list, parent, false));
    }

    /**
     * 删除一个元素
     *
     * @param position
     */
    public void removeOneItem(int position) {
        // Removes by index, notifies that single slot, then reports the reduced total.
        this.list.remove(position);
        super.notifyItemRemoved(position);
        if (listener != null)
            listener.onListChanged(getItemCount());
    }

    // 设置新列表 并刷新
    public void setList(List<BlacksVo> list) {
        // The new total is reported before the rows are refreshed.
        this.list = list;
        this.listener.onListChanged(getItemCount());
        notifyDataSetChanged();
    }

    public interface OnItemDeleteListener {
        void onItemLongClick(int position, BlacksVo item);

        void onCheckedChanged(int selected);

        void onListChanged(int total);
    }
}
