/*
 * Describes one tab: its order index, the TabFragment class for its page, its default and selected
 * icon resources, and the views bound by init. init must run before the icon and dot methods do
 * anything. setSelected and setUnSelected do nothing while no icon view is bound, but showDot
 * assumes init already ran.
 */
package com.ixnolix.p005.main.ui.tab;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import com.ixnolix.p005.R;

public class TabVo {
    /**
     * 顺序索引
     */
    public int tabIndex;
    /**
     * 页面
     */
    public Class<? extends TabFragment> clazz;
    /**
     * 页面默认图标
     */
    public int icDefaultId;
    /**
     * 页面选中图标
     */
    public int icSelectedId;
    /**
     * Holds an instance supplied through setFragment; this class never creates one from clazz.
     */
    private TabFragment fragment = null;
    private ImageView mIconView = null;
    private ImageView mDotView = null;
    private TabLayout.Tab mTab = null;
    private Context mContext = null;
    private boolean isDefaultSelected = false;

    /**
     * @param tabIndex      顺序索引
     * @param clazz         页面
     * @param icSelectedId 页面选中图标
     * @param icDefaultId   页面默认图标
     */
    public TabVo(int tabIndex, Class<? extends TabFragment> clazz, int icSelectedId, int icDefaultId) {
        this.tabIndex = tabIndex;
        this.clazz = clazz;
        this.icSelectedId = icSelectedId;
        this.icDefaultId = icDefaultId;
    }

    public Class<? extends TabFragment> getClazz() {
        return clazz;
    }

    public TabFragment getFragment() {
        return fragment;
    }

    public TabLayout.Tab getTab() {
        return mTab;
    }

    /**
     * Replaces the tab's content with the item_tab layout and caches its context, icon and dot
     * views; calling it again rebinds everything to the new tab.
     */
    public void init(TabLayout.Tab tab) {
        mTab = tab;
        mTab.setCustomView(R.layout.item_tab);
        mContext = mTab.getCustomView().getContext();
        mIconView = (ImageView) mTab.getCustomView().findViewById(R.id.iv_icon);
        mDotView = (ImageView) mTab.getCustomView().findViewById(R.id.iv_dot);
    }

    public boolean isDefaultSelected() {
        return isDefaultSelected;
    }

    /**
     * Only records which tab started selected; it does not change the icon.
     */
    public void setDefaultSelected(boolean selected) {
        isDefaultSelected = selected;
    }

    public void setFragment(TabFragment fragment) {
        this.fragment = fragment;
    }

    public void setSelected() {
        if (mIconView != null) {
            mIconView.setImageDrawable(mContext.getResources().getDrawable(icSelectedId));
        }
    }

    public void setUnSelected() {
        if (mIconView != null) {
            mIconView.setImageDrawable(mContext.getResources().getDrawable(icDefaultId));
        }
    }

    /**
     * Hidden dots use INVISIBLE, so the dot keeps its layout space.
     */
    public void showDot(boolean show) {
        mDotView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
