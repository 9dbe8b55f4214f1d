/*
 * Shows an array of drawable resource ids as pages of a RecyclerView, one image per page. Each
 * page inflates item_launcher_page, and the id at that position becomes the image of its iv_img
 * view.
 */
package com.ixnolix.p005.login.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnolix.p005.R;
import com.ixnolix.p005.home.adapter.BaseViewHolder;

/**
 * 登录页轮播图，一页一张
 */
public class LauncherPageAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    private int[] images;

    public LauncherPageAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getItemCount() {
        // The page count is the array length, so an empty array shows no pages.
        return images.length;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_launcher_page, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ((ImageView) holder.getView(R.id.iv_img)).setImageResource(images[position]);
    }
}
