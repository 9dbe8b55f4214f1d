/*
 * Reuses HomeTopAdapter's items and trailing more cell, changing only the tag that clicks report
 * to TAG_ADAPTER_NEW.
 */
package com.ixnolix.p005.home.adapter;

import android.content.Context;

import com.ixnolix.p005.home.HomeListFragment;

/**
 * 首页横向头像列表（新人推荐）
 */
public class HomeNewbiesAdapter extends HomeTopAdapter {

    public HomeNewbiesAdapter(Context context, HomeListAdapter.OnChildClickListener listener) {
        super(context, listener);
    }

    @Override
    protected int getTag() {
        return HomeListFragment.TAG_ADAPTER_NEW;
    }
}
