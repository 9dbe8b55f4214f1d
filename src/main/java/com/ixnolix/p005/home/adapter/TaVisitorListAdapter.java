/*
 * Shows visitor avatars in cells of a layout chosen by the caller. Each cell loads the user's head
 * url into iv_head through ImageLoader.displayHead, which also receives the user's gender.
 */
package com.ixnolix.p005.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.p005.home.api.model.TaUserInfo;

import java.util.List;

/**
 * 个人页访客头像
 */
public class TaVisitorListAdapter extends BaseAdapter {

    private Context mContext;
    private int mLayout;
    private List<TaUserInfo> mList;

    public TaVisitorListAdapter(Context context, int layout, List<TaUserInfo> list) {
        mContext = context;
        mLayout = layout;
        mList = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because its size is read directly.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When no cell is offered, the layout is inflated without being attached, and the list
        // view adds it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
        }
        TaUserInfo info = mList.get(position);
        ImageLoader.displayHead(mContext, info.getHead_url(), (ImageView) convertView.findViewById(R.id.iv_head), info.getGender());
        return convertView;
    }
}
