/*
 * RecyclerView adapter that shows one photo per item in a layout chosen by the caller, loading
 * each photo's url into that layout's iv_photo view.
 */
package com.ixnolix.p005.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.p005.home.api.model.Photo;

import java.util.List;

/**
 * 大图预览，一页一张
 */
public class TaPhotoPreviewListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    private int layout;
    private List<Photo> list;

    public TaPhotoPreviewListAdapter(Context context, int layout, List<Photo> list) {
        this.context = context;
        this.layout = layout;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list gives no items instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder uses the same layout, since there is only one view type.
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binding only loads the image, so a reused holder simply takes the url of its new
        // position.
        ImageLoader.displayImage(context, list.get(position).getUrl(), holder.getView(R.id.iv_photo));
    }
}
