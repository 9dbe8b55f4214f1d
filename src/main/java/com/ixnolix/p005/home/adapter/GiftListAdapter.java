/*
 * Binds one page of gifts in a GridView. Each cell is inflated from the given layout only when
 * none is recycled, then filled with the gift's image via ImageLoader, its name and its price
 * followed by 撩币. The name's colour depends on the gravity passed in: DIALOG_GRAVITY_BOTTOM gives
 * white, and any other value gives R.color.color_333333.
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
import com.ixnolix.p005.home.dialog.SendGiftDialog;

import java.util.List;

/**
 * 送礼物对话框中一页的礼物；底部样式的对话框是深色背景，文字用白色
 */
public class GiftListAdapter extends BaseAdapter {

    private Context mContext;
    private int mLayout;
    private List<Gift> mList;
    private int mGravity;

    public GiftListAdapter(Context context, int layout, List<Gift> list, int gravity) {
        mContext = context;
        mLayout = layout;
        // The caller's list is kept, not copied, so changes to it show after notifyDataSetChanged;
        // it must not be null.
        mList = list;
        mGravity = gravity;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the GridView adds the returned cell itself.
            convertView = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
        }
        Gift gift = mList.get(position);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_gift_name);
        // Image, name, price and colour are all set on every call, so a recycled cell never keeps
        // the previous gift's content.
        ImageLoader.displayImage(mContext, gift.getImage(), (ImageView) convertView.findViewById(R.id.iv_gift));
        tvName.setText(gift.getName());
        ((TextView) convertView.findViewById(R.id.tv_gift_price)).setText(gift.getPrice() + "撩币");
        tvName.setTextColor(mContext.getResources().getColor(mGravity == SendGiftDialog.DIALOG_GRAVITY_BOTTOM ? android.R.color.white : R.color.color_333333));
        return convertView;
    }
}
