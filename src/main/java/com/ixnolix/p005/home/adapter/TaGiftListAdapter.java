/*
 * Binds a list of received gifts into cells of a layout chosen by the caller, showing each gift's
 * image, name and count. The adapter keeps the caller's list by reference, so edits the caller
 * makes to that list show up after notifyDataSetChanged.
 */
package com.ixnolix.p005.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.p005.home.api.model.Gift;

import java.util.List;

/**
 * 个人页收到的礼物
 */
public class TaGiftListAdapter extends BaseAdapter {

    private Context mContext;
    private int mLayout;
    private List<Gift> mList;

    public TaGiftListAdapter(Context context, int layout, List<Gift> list) {
        mContext = context;
        mLayout = layout;
        mList = list;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must be non-null, because its size is read directly.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the position and not the gift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when one is offered. The layout must contain iv_gift,
        // tv_gift_name and tv_gift_num.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
        }
        Gift gift = mList.get(position);
        // Every view is rewritten on each call, so a recycled cell never keeps an earlier gift's
        // values. For num "3" the count reads "x3".
        ImageLoader.displayImage(mContext, gift.getImage(), (ImageView) convertView.findViewById(R.id.iv_gift));
        ((TextView) convertView.findViewById(R.id.tv_gift_name)).setText(gift.getName());
        ((TextView) convertView.findViewById(R.id.tv_gift_num)).setText("x" + gift.getNum());
        return convertView;
    }
}
