/*
 * Keeps tab icons and the ViewPager page in step with a TabLayout. The constructor binds each
 * TabVo to the tab at the same index and marks the default tab; the selection callbacks then swap
 * icons and move the pager. Tabs are matched to list entries by identity of the TabLayout.Tab
 * object, so the list order must match the tab order. TabLayout must already hold at least as many
 * tabs as the list when the listener is built.
 */
package com.ixnolix.p005.main.ui.tab;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.ixnolix.p005.app.common.framework.activity.BaseActivity;

import java.util.List;

public class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    private BaseActivity activity = null;
    private TabLayout tabLayout = null;
    private ViewPager viewPager = null;
    private List<TabVo> list = null;
    private int defalutIndex = 0;

    public TabSelectedListener(BaseActivity activity, TabLayout tabLayout, ViewPager viewPager, List<TabVo> list, int defalutIndex) {
        this.activity = activity;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.list = list;
        setDefaultIcons(defalutIndex);
    }

    /**
     * An out-of-range index falls back to 0; for example, 5 with three tabs selects tab 0. Page
     * changes pass false for smooth scrolling, so the jump is immediate.
     */
    private void setDefaultIcons(int defalutIndex) {
        //设置默认选中索引
        if (defalutIndex >= list.size() || defalutIndex < 0) {
            defalutIndex = 0;
        }
        this.defalutIndex = defalutIndex;
        //设置默认图标
        for (int i = 0; i < list.size(); i++) {
            TabVo vo = list.get(i);
            vo.init(tabLayout.getTabAt(i));
            if (i == this.defalutIndex) {
                vo.setSelected();
                vo.setDefaultSelected(true);
                viewPager.setCurrentItem(this.defalutIndex, false);
            } else {
                vo.setUnSelected();
                vo.setDefaultSelected(false);
            }
        }
    }

    /**
     * Reselecting the current tab changes nothing.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int len = list.size();
        for (int i = 0; i < len; i++) {
            TabVo vo = list.get(i);
            if (tab == vo.getTab()) {
                vo.setSelected();
                viewPager.setCurrentItem(i, false);
                break;
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        int len = list.size();
        for (int i = 0; i < len; i++) {
            TabVo vo = list.get(i);
            if (tab == vo.getTab()) {
                vo.setUnSelected();
                break;
            }
        }
    }
}
