/*
 * Binds the normal home list. setNewList replaces all items (null clears them), addList appends a
 * further page, and each bind fills the cover through CoverHelper plus the nickname, formatted
 * age, video cost and signature. Clicks on rl_click call the listener with the item and
 * HomeListFragment.TAG_ADAPTER_NORMAL. The tag lets the fragment tell this list apart from the top
 * and newcomer lists, which share the listener type.
 */
package com.ixnolix.p005.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.p005.R;
import com.ixnolix.p005.home.HomeListFragment;
import com.ixnolix.p005.home.api.model.HomeListVo;
import com.ixnolix.p005.home.helper.CoverHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页普通列表（两列）
 */
public class HomeListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnChildClickListener {
        /**
         * @param tag which list the click came from: HomeListFragment.TAG_ADAPTER_*
         */
        void onChildClick(View view, HomeListVo vo, int tag);
    }

    private Context context;
    private OnChildClickListener listener;
    private List<HomeListVo> list = new ArrayList<HomeListVo>();

    public HomeListAdapter(Context context, OnChildClickListener listener) {
        this.context = context;
        // The listener is called on click without a null check, so it must be non-null.
        this.listener = listener;
    }

    public void setNewList(List<HomeListVo> newList) {
        list.clear();
        if (newList != null) {
            list.addAll(newList);
        }
        notifyDataSetChanged();
    }

    public void addList(List<HomeListVo> more) {
        // Unlike setNewList, more must not be null; the whole list is redrawn, not only the
        // appended range.
        list.addAll(more);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_home, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final HomeListVo vo = list.get(position);
        // Passes the mask and cover views with the head tone and head url; CoverHelper decides how
        // they combine.
        CoverHelper.showCover(context, holder.getView(R.id.iv_mask), holder.getView(R.id.iv_cover), vo.getHead_tone(), vo.getHead_url());
        holder.setText(R.id.tv_nickname, vo.getNick_name())
                .setText(R.id.tv_age, StringUtil.format(context, R.string.text_unit_2, vo.getAge()))
                .setText(R.id.tv_video_cost, StringUtil.format(context, R.string.text_unit_1, vo.getVideo_cost()))
                .setText(R.id.tv_signature, vo.getAbout_me())
                .setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onChildClick(v, vo, HomeListFragment.TAG_ADAPTER_NORMAL);
                    }
                });
    }
}
