/*
 * Feeds an ad carousel. setList replaces the ads and the click listener, and binding maps any
 * adapter position back to a real ad by taking the position modulo the ad count. With two or more
 * ads the count is inflated so scrolling seems endless. A single ad gives one item and none gives
 * zero, so binding never takes a modulo by zero.
 */
package com.ixnolix.p005.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.p005.home.api.model.AdsVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播广告：多于一张时循环（条目数为实际数量的2000倍，位置取模）
 */
public class HomeAdsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnAdClickListener {
        void onAdClick(View view, AdsVo vo);
    }

    private Context context;
    private List<AdsVo> list = new ArrayList<AdsVo>();
    private OnAdClickListener listener;

    public HomeAdsAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<AdsVo> ads, OnAdClickListener listener) {
        list.clear();
        if (ads != null) {
            list.addAll(ads);
        }
        this.listener = listener;
        notifyDataSetChanged();
    }

    /**
     * The number of real ads.
     */
    public int getReleal_size() {
        return list.size();
    }

    @Override
    public int getItemCount() {
        // Example: 3 ads give 6000 items, and position 4 binds ad 4 % 3 = 1.
        return list.size() > 1 ? list.size() * 2000 : list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_ads, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final AdsVo vo = list.get(position % list.size());
        ImageLoader.displayImage(context, vo.getImage_url(), holder.getView(R.id.iv_img));
        // A new listener per bind captures this position's ad, so a recycled view never reports a
        // stale one.
        holder.setOnClickListener(R.id.iv_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick(v, vo);
                }
            }
        });
    }
}
