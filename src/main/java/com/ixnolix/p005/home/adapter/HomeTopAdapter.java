/*
 * Binds a horizontal row of user heads followed by one more cell. After setNewList, positions 0 to
 * n-1 are TYPE_USER and position n is TYPE_MORE, and the view type picks the layout. A user click
 * reports the item and getTag(). The more cell reports null with the same tag, so a subclass
 * changes the reported list just by overriding getTag.
 */
package com.ixnolix.p005.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.p005.home.HomeListFragment;
import com.ixnolix.p005.home.api.model.HomeListVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页横向头像列表（热门推荐），末尾一格“更多”
 */
public class HomeTopAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_USER = 0;
    private static final int TYPE_MORE = 1;

    private Context context;
    private HomeListAdapter.OnChildClickListener listener;
    private List<HomeListVo> list = new ArrayList<HomeListVo>();

    public HomeTopAdapter(Context context, HomeListAdapter.OnChildClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Which list clicks report: HomeListFragment.TAG_ADAPTER_TOP here.
     */
    protected int getTag() {
        return HomeListFragment.TAG_ADAPTER_TOP;
    }

    public void setNewList(List<HomeListVo> newList) {
        list.clear();
        if (newList != null) {
            list.addAll(newList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not a lone more cell; example: 5 users give 6 items, with
        // position 5 as the more cell.
        return list.isEmpty() ? 0 : list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < list.size() ? TYPE_USER : TYPE_MORE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(
                viewType == TYPE_USER ? R.layout.item_list_home_top : R.layout.item_list_home_more, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_MORE) {
            holder.setOnClickListener(R.id.btn_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null item tells the listener the more cell was pressed, so it must check
                    // for null.
                    listener.onChildClick(v, null, getTag());
                }
            });
            // Returns before list.get, since position n is past the end of the list.
            return;
        }
        final HomeListVo vo = list.get(position);
        // No gender is passed, so the placeholder is always the man mark.
        ImageLoader.displayHead(context, vo.getHead_url(), holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_nickname, vo.getNick_name())
                .setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onChildClick(v, vo, getTag());
                    }
                });
    }
}
