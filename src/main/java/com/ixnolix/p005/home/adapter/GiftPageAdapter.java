/*
 * Pages the gift dialog's prebuilt GridViews. instantiateItem adds the page view itself to the
 * container and returns it as the key, which isViewFromObject matches by identity and destroyItem
 * removes again.
 */
package com.ixnolix.p005.home.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * 送礼物对话框的分页，每页一个GridView
 */
public class GiftPageAdapter extends PagerAdapter {

    private List<GridView> mPages;

    public GiftPageAdapter(List<GridView> pages) {
        // The list is kept as given; each GridView must have no parent when it is added.
        mPages = pages;
    }

    public GridView getItem(int position) {
        return mPages.get(position);
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mPages.get(position));
        return mPages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
