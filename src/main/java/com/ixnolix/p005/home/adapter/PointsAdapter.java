/*
 * Draws carousel indicator dots: size dots, with the one at selected highlighted. refresh takes a
 * raw pager position, such as one from the looping ad list, and reduces it modulo size. setNewSize
 * resets the highlight to the first dot.
 */
package com.ixnolix.p005.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnolix.p005.R;

/**
 * 轮播页的小圆点：选中页（取模）高亮
 */
public class PointsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    private int size;
    private int selected = 0;

    public PointsAdapter(Context context, int size) {
        this.context = context;
        this.size = size;
    }

    public void refresh(int pos) {
        // Example: size 3 and pos 3004 select dot 1; a size of 0 sets 0 instead of taking a modulo
        // by zero.
        selected = size > 0 ? pos % size : 0;
        notifyDataSetChanged();
    }

    public void setNewSize(int size) {
        this.size = size;
        selected = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One page or none needs no indicator, so fewer than two dots show nothing.
        return size > 1 ? size : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_point, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImageView point = holder.getView(R.id.iv_point);
        point.setImageResource(position == selected ? R.drawable.shape_point_selected : R.drawable.shape_point_normal);
    }
}
