/*
 * Shows withdrawal records from a fastjson JSONArray under a single header row, so record i sits
 * at adapter position i + 1. Records are read by key when bound: money and corn are shown as
 * truncated integers, created as text, and status picks a label and color. addArray appends a
 * further page, with a range insert when possible. getLastCreatedTime exposes the last record's
 * created value.
 */
package com.ixnolix.p005.person.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.p005.R;
import com.ixnolix.p005.home.adapter.BaseViewHolder;

/**
 * 提现记录
 */
public class CashRecordAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final int VIEW_TYPE_NORMAL = 0;// 正常
    private final int VIEW_TYPE_TILTE = 1;// 标题

    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private JSONArray array = null;

    private int text_colr_1 = -1;
    private int text_colr_2 = -1;

    @Override
    public int getItemCount() {
        // An empty array shows nothing, not even the header; otherwise one extra slot holds the
        // header, e.g. 5 records give 6 items.
        int itemCount = StringUtil.getCount(array);
        return itemCount == 0 ? 0 : itemCount + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_TILTE : VIEW_TYPE_NORMAL;
    }

    /**
     * The first array is adopted directly and later pages are appended. If the held array was
     * empty, the header appears too, so a full refresh is needed. Otherwise new rows start after
     * the header and the existing records, e.g. 5 held plus 3 added inserts 3 rows at position 6.
     */
    public void addArray(JSONArray array) {
        if (this.array == null) {
            this.array = array;
            notifyDataSetChanged();
            return;
        }
        int count = 1 + this.array.size();
        boolean wasEmpty = this.array.isEmpty();
        this.array.addAll(array);
        if (wasEmpty)
            notifyDataSetChanged();
        else
            notifyItemRangeInserted(count, array.size());
    }

    public String getLastCreatedTime() {
        if (!StringUtil.isEmpty(array)) {
            // Returns the created value of the final record, or null when there are no records or
            // the final one lacks that key.
            JSONObject lastOne = array.getJSONObject(array.size() - 1);
            if (lastOne.containsKey("created"))
                return lastOne.getString("created");
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case VIEW_TYPE_NORMAL:
                JSONObject jb = array.getJSONObject(position - 1);
                if (jb.containsKey("money"))
                    holder.setText(R.id.tv_label, StringUtil.format(mContext, R.string.text_person_40, (int)Float.valueOf(jb.getString("money")).intValue()));
                if (jb.containsKey("corn"))
                    holder.setText(R.id.tv_gold, StringUtil.format(mContext, R.string.text_sys_7, (int)Float.valueOf(jb.getString("corn")).intValue()));
                if (jb.containsKey("created"))
                    holder.setText(R.id.tv_time, jb.getString("created"));

                int status = 0;
                if (jb.containsKey("status"))
                    status = jb.getIntValue("status");

                // Status 2 gets the completed label and any other or missing status gets the
                // pending label. Each color is looked up once and cached, with -1 meaning not yet
                // loaded.
                if (status == 2) {// 提现完成
                    holder.setText(R.id.tv_status, R.string.text_person_42);
                    if (text_colr_2 == -1)
                        text_colr_2 = mContext.getResources().getColor(R.color.color_66cc33);
                    holder.setTextColor(R.id.tv_status, text_colr_2);
                } else {// 审核中
                    holder.setText(R.id.tv_status, R.string.text_person_41);
                    if (text_colr_1 == -1)
                        text_colr_1 = mContext.getResources().getColor(R.color.color_ff4040);
                    holder.setTextColor(R.id.tv_status, text_colr_1);
                }
                break;
            case VIEW_TYPE_TILTE:
                break;
        }
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No constructor supplies a context, so the context and inflater come from the first
        // parent seen; onBindViewHolder relies on this having run first.
        if (mContext == null) {
            mContext = parent.getContext();
            mInflater = LayoutInflater.from(mContext);
        }
        View convertView = viewType == VIEW_TYPE_TILTE ?
                mInflater.inflate(R.layout.item_cash_record_head, parent, false)
                :
                mInflater.inflate(R.layout.item_cash_record_body, parent, false);
        return new BaseViewHolder(convertView);
    }

    public void setArray(JSONArray array) {
        this.array = array;
        notifyDataSetChanged();
    }
}
