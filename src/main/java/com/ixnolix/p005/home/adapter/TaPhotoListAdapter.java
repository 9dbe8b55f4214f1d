/*
 * Fills album cells with photos and can cap how many are shown. When a cap is set, the cell at the
 * last capped position also shows a look-all overlay. The photo and the overlay report clicks
 * through one listener together with the cell's position, so the receiver tells them apart by the
 * clicked view.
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
import com.ixnolix.p005.home.api.model.Photo;

import java.util.List;

/**
 * 相册格子。给了最多展示数时（个人主页），满格的最后一格盖上“查看全部”
 */
public class TaPhotoListAdapter extends BaseAdapter {

    public interface TaPhotoItemClickLinstener {
        /**
         * The view is iv_item_photo (open that photo) or tv_look_all (open the whole album).
         */
        void onPhotoItemClick(View view, int position);
    }

    private Context context;
    private int layout;
    private List<Photo> list;
    private String tag;
    /**
     * A value of 0 or less means no cap: every photo gets a cell and no overlay appears.
     */
    private int maxShow = 0;
    private TaPhotoItemClickLinstener linstener;

    public TaPhotoListAdapter(Context context, int layout, List<Photo> list, String tag) {
        this.context = context;
        this.layout = layout;
        this.list = list;
        this.tag = tag;
    }

    public TaPhotoListAdapter(Context context, int layout, List<Photo> list, String tag, int maxShow) {
        this(context, layout, list, tag);
        this.maxShow = maxShow;
    }

    public void setTaPhotoItemClickLinstener(TaPhotoItemClickLinstener linstener) {
        this.linstener = linstener;
    }

    @Override
    public int getCount() {
        // With 12 photos and maxShow 6 there are 6 cells. With 4 photos and maxShow 6 there are 4
        // cells. A null list gives 0 cells.
        return list == null ? 0 : (maxShow > 0 ? Math.min(list.size(), maxShow) : list.size());
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ImageView photo = (ImageView) convertView.findViewById(R.id.iv_item_photo);
        View lookAll = convertView.findViewById(R.id.tv_look_all);
        ImageLoader.displayImage(context, list.get(position).getUrl(), photo);
        // The overlay shows only at position maxShow - 1. Because getCount stops at maxShow, it
        // appears only when the list reaches the cap: with maxShow 6 and 4 photos, position 5
        // never exists. Setting GONE in every other case hides an overlay left on a recycled cell.
        lookAll.setVisibility(maxShow > 0 && position == maxShow - 1 ? View.VISIBLE : View.GONE);
        // A new listener on each bind captures the current position, so a recycled cell reports
        // where it is now and not where it was first built. The listener field is read at click
        // time, so a listener set after binding still gets clicks.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linstener != null) {
                    linstener.onPhotoItemClick(v, position);
                }
            }
        };
        photo.setOnClickListener(click);
        lookAll.setOnClickListener(click);
        return convertView;
    }
}
