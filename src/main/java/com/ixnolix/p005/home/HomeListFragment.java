/*
 * Builds the home tab: a pull-to-refresh scroll view holding an ad carousel with dot indicators,
 * horizontal hot and newbie rows, two ranking image buttons and a two-column grid of users. A
 * pull-down calls the presenter's refreh(), whose answer comes back through onRefreshSuccess or
 * onRefreshFailure and is drawn by showResult. A pull-up calls loadMoreNormal() and appends to the
 * grid. Each scroll change is posted to a Handler that shows or hides the top button and stops or
 * restarts the carousel, using the isPause and current_select state that onPause, onResume and the
 * pager listener also write. Views must be bound in lazyInjectView before lazyLoad starts the
 * first refresh.
 */
package com.ixnolix.p005.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.cnlib.ui.pulltorefresh.PullToRefreshBase;
import com.ixnolix.cnlib.ui.pulltorefresh.PullToRefreshScrollView;
import com.ixnolix.cnlib.ui.pulltorefresh.listener.OnLoadMoreListener;
import com.ixnolix.cnlib.ui.pulltorefresh.listener.OnRefreshListener;
import com.ixnolix.cnlib.ui.pulltorefresh.support.ScrollGridLayoutManager;
import com.ixnolix.cnlib.ui.recyclerviewpager.CarouselRecyclerViewPager;
import com.ixnolix.cnlib.ui.scroll.ObservableScrollView;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.config.preference.SysPreferences;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.app.common.framework.activity.JsWebActivity;
import com.ixnolix.p005.app.common.framework.activity.WebActivity;
import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.p005.home.activity.SearchResultActivity;
import com.ixnolix.p005.home.activity.TaPersonManActivity;
import com.ixnolix.p005.home.activity.TaPersonWomanActivity;
import com.ixnolix.p005.home.activity.TopListActivity;
import com.ixnolix.p005.home.adapter.HomeAdsAdapter;
import com.ixnolix.p005.home.adapter.HomeListAdapter;
import com.ixnolix.p005.home.adapter.HomeNewbiesAdapter;
import com.ixnolix.p005.home.adapter.HomeTopAdapter;
import com.ixnolix.p005.home.adapter.PointsAdapter;
import com.ixnolix.p005.home.api.model.AdsVo;
import com.ixnolix.p005.home.api.model.HomeListVo;
import com.ixnolix.p005.home.api.model.TaUserInfo;
import com.ixnolix.p005.home.api.presenter.HomeListPresenter;
import com.ixnolix.p005.home.api.views.IHomeListView;
import com.ixnolix.p005.login.activity.SexSelectionActivity;
import com.ixnolix.p005.main.activity.FillInfosActivity;
import com.ixnolix.p005.main.ui.tab.TabFragment;
import com.ixnolix.p005.person.activity.InviteFriendsActivity;

import java.util.List;

/**
 * Acts as the presenter's view and as the one click listener for its own buttons, the ad adapter
 * and the three list adapters, which pass a tag so onChildClick can tell the lists apart.
 */
public class HomeListFragment extends TabFragment implements IHomeListView,
        View.OnClickListener, OnRefreshListener<ObservableScrollView>,
        OnLoadMoreListener<ObservableScrollView>, HomeListAdapter.OnChildClickListener, HomeAdsAdapter.OnAdClickListener {

    /**
     * 下拉刷新容器
     */
    private PullToRefreshScrollView mRefreshRlrv = null;
    /**
     * Shown when a refresh fails or returns all-null data, and hidden again by the next refresh
     * that returns any data.
     */
    private TextView m404ErrorTv = null;

    /**
     * 首页
     */
    private View mSearchBtn = null;
    /**
     * Made visible by the scroll handler once the scroll offset reaches 600. A click calls the
     * presenter's topUser rather than scrolling.
     */
    private LinearLayout fab_top = null;

    /**
     * 轮播图片
     */
    private CarouselRecyclerViewPager mAdViewPager = null;
    /**
     * Created once in lazyInjectView and attached to the pager again on every initAdds. onDestroy
     * sets it to null.
     */
    private HomeAdsAdapter adAdapter = null;
    private RecyclerView mAddotsRv = null;
    /**
     * Created on the first initPoint and resized afterwards. onDestroy resets it to null, so the
     * next initPoint builds a new one.
     */
    private PointsAdapter pointsAdapter = null;

    /**
     * 热门推荐
     */
    private RecyclerView mTopListRv = null;
    private HomeTopAdapter topAdapter = null;

    /**
     * 新手推荐
     */
    private RecyclerView mNewListRv = null;
    private HomeNewbiesAdapter newAdapter = null;

    /**
     * 魅力男女 & 大富豪
     */
    private ImageView mCharmIv = null;
    private ImageView mRicherIv = null;

    /**
     * 普通列表
     */
    private RecyclerView mNormalListRv = null;
    private HomeListAdapter normalAdapter = null;
    /**
     * Tags the adapters hand back to onChildClick. TOP and NEW item clicks always open
     * TaPersonWomanActivity. NORMAL item clicks choose the profile screen by the viewer's gender.
     * btn_more with TOP or NEW opens TopListActivity with 0 or 1.
     */
    public static final int TAG_ADAPTER_TOP = 8881;
    public static final int TAG_ADAPTER_NEW = 8882;
    public static final int TAG_ADAPTER_NORMAL = 8883;

    /**
     * presenter & pojo
     */
    private HomeListPresenter listPresenter = null;
    /**
     * Ranking entries from the last refresh, read by the charm and richer click handlers.
     * showResult stores null here when the charge-free preference is set, so those clicks do
     * nothing.
     */
    private AdsVo charmVo;
    private AdsVo richerVo;

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_list_home;
    }

    @Override
    protected void lazyInjectView() {
        // On API 19 and above, pads the status area by the status bar height kept in the NimAgent
        // cache.
        if (Build.VERSION.SDK_INT >= 19) {
            findView(R.id.fl_status).setPadding(0, NimAgent.getIntance().getNimCache().getStatus_height(), 0, 0);
        }
        mSearchBtn = findView(R.id.ll_search);
        findView(R.id.btn_search).setOnClickListener(this);
        m404ErrorTv = (TextView) findView(R.id.tv_error);
        m404ErrorTv.setVisibility(View.GONE);
        mRefreshRlrv = (PullToRefreshScrollView) findView(R.id.rlrv_container);

        mAdViewPager = (CarouselRecyclerViewPager) findView(R.id.vp_ads);
        mAddotsRv = (RecyclerView) findView(R.id.rv_ads_dots);

        // 热门推荐
        mTopListRv = (RecyclerView) findView(R.id.rv_top_list);
        findView(R.id.btn_top_all).setOnClickListener(this);
        // 新手推荐
        mNewListRv = (RecyclerView) findView(R.id.rv_new_list);
        findView(R.id.btn_new_all).setOnClickListener(this);

        // 普通列表
        mNormalListRv = (RecyclerView) findView(R.id.rv_normal_list);
        // 魅力排行榜
        mCharmIv = (ImageView) findView(R.id.btn_charm);
        mCharmIv.setOnClickListener(this);
        // 大富豪榜
        mRicherIv = (ImageView) findView(R.id.btn_richer);
        mRicherIv.setOnClickListener(this);

        // 置顶按钮
        fab_top = (LinearLayout) findView(R.id.fab_top);
        fab_top.setOnClickListener(this);

        // The adapter is only attached to the pager in initAdds, once ads arrive.
        adAdapter = new HomeAdsAdapter(getActivity());

        // 上拉  下拉
        mRefreshRlrv.setOnRefreshListener(this);
        mRefreshRlrv.setOnLoadMoreListener(this);

        // The last-updated label is set only for the pull-from-start (refresh) direction.
        mRefreshRlrv.setLastUpdatedLabel(R.string.text_home_12, PullToRefreshBase.Mode.PULL_FROM_START);

        // Listener
        ((ObservableScrollView) mRefreshRlrv.getRefreshableView()).setScrollViewListener(new ObservableScrollView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Passes the vertical offset as arg1. The handler then decides on the top button
                // and the carousel, so all of that work happens inside handleMessage.
                Message msg = scrollViewhandler.obtainMessage(waht_scrollview);
                msg.arg1 = y;
                scrollViewhandler.sendMessage(msg);
            }
        });
        mAdViewPager.setOnPageSelectListener(new CarouselRecyclerViewPager.OnPageSelectListener() {
            @Override
            public void OnPageSelect(int current) {
                // Remembers the selected carousel page. It stays -1 until a page is selected, and
                // only values above 0 are used to restart the carousel.
                current_select = current;
            }
        });

        // AdDots
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mAddotsRv.setLayoutManager(layoutManager);

        // 热门
        LinearLayoutManager layoutTopManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mTopListRv.setLayoutManager(layoutTopManager);
        topAdapter = new HomeTopAdapter(getActivity(), this);
        mTopListRv.setAdapter(topAdapter);

        // 新手
        LinearLayoutManager layoutNewManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mNewListRv.setLayoutManager(layoutNewManager);
        newAdapter = new HomeNewbiesAdapter(getActivity(), this);
        mNewListRv.setAdapter(newAdapter);

        // 普通列表
        GridLayoutManager layoutNormalManager = new ScrollGridLayoutManager(getActivity(), 2);
        mNormalListRv.setLayoutManager(layoutNormalManager);
        normalAdapter = new HomeListAdapter(getActivity(), this);
        mNormalListRv.setAdapter(normalAdapter);
    }

    @Override
    protected void lazyLoad() {
        // Starts the first load through the pull-to-refresh view instead of calling the presenter
        // directly.
        mRefreshRlrv.doRefreshing(true);
    }

    /**
     * 轮播广告
     */
    private void initAdds(List<AdsVo> list) {
        // Detaching and reattaching the same adapter resets the pager before the new list is
        // applied.
        mAdViewPager.setAdapter(null);
        mAdViewPager.setAdapter(adAdapter);
        adAdapter.setList(list, this);
        // With more than one item, the start page is 1000 times getReleal_size(). For example, a
        // value of 3 starts the pager at page 3000, a multiple of that size. One item starts at
        // page 0.
        if (adAdapter.getItemCount() > 1) {
            mAdViewPager.setCurrentPage(1000 * adAdapter.getReleal_size());
        } else {
            mAdViewPager.setCurrentPage(0);
        }
        // The dot count comes from the raw list size, not from getReleal_size().
        initPoint(list.size());
    }

    /**
     * 轮播广告的小圆点
     */
    private void initPoint(int ad_size) {
        if (null == pointsAdapter) {
            pointsAdapter = new PointsAdapter(getActivity(), ad_size);
            mAddotsRv.setAdapter(pointsAdapter);
        } else {
            pointsAdapter.setNewSize(ad_size);
        }
    }

    /**
     * ---------------------------------------------------------------------------------
     * OnAdClickListener 广告的点击事件
     */
    @Override
    public void onAdClick(View view, AdsVo vo) {
        // Only clicks on the ad image act, and only url_type values 1 to 4 do anything. Any other
        // type is ignored.
        if (view.getId() == R.id.iv_img) {
            if (vo.getUrl_type() == 1
                    || vo.getUrl_type() == 2
                    || vo.getUrl_type() == 3
                    || vo.getUrl_type() == 4) {
                if (vo.getUrl_type() == 1) {
                    // Type 1 needs a non-empty URL starting with "http". Target 0 opens it in the
                    // in-app WebActivity. Any other target sends an ACTION_VIEW intent so another
                    // app handles it.
                    if (StringUtil.isEmpty(vo.getUrl()) == false && vo.getUrl().startsWith("http")) {
                        if (vo.getTarget() == 0) {
                            WebActivity.actionStart(getActivity(), vo.getUrl());
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(vo.getUrl());
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    }
                } else if (vo.getUrl_type() == 2) {
                    // Type 2 opens the invite screen with no URL check.
                    Intent intent = new Intent(getActivity(), InviteFriendsActivity.class);
                    startActivity(intent);
                } else if (vo.getUrl_type() == 3) {
                    if (StringUtil.isEmpty(vo.getUrl()) == false) {
                        // Type 3 treats the URL field as a user id. A viewer whose gender is 2
                        // gets TaPersonManActivity. Everyone else, including a viewer with no
                        // cached user info, gets TaPersonWomanActivity.
                        TaUserInfo ta = new TaUserInfo();
                        ta.setUid(vo.getUrl());
                        if (null != NimAgent.getIntance().getAccountCache().getUserInfo() && NimAgent.getIntance().getAccountCache().getUserInfo().getGender() == 2) {
                            TaPersonManActivity.start(getActivity(), ta);
                        } else {
                            TaPersonWomanActivity.start(getActivity(), ta);
                        }
                    }
                } else if (vo.getUrl_type() == 4) {
                    if (StringUtil.isEmpty(vo.getUrl()) == false && vo.getUrl().startsWith("http")) {
                        // Type 4 appends the account and gender as query parameters. For example,
                        // ".../page" becomes ".../page?uid=A&gender=1" for account A with gender
                        // 1.
                        JsWebActivity.actionStart(getContext(), vo.getUrl() + "?uid=" + SysPreferences.getUserAccount() + "&gender=" + NimAgent.getIntance().getAccountCache().getUserInfo().getGender());
                    }
                }

            }
        }
    }

    /**
     * ---------------------------------------------------------------------------------
     * OnChildClickListener 热门，新手，普通列表的ITEM点击事件
     */
    @Override
    public void onChildClick(View view, HomeListVo vo, int tag) {
        // rl_click is the item body. For the normal grid, a cached user whose gender is 2 opens
        // the man profile, and every other case opens the woman profile.
        if (view.getId() == R.id.rl_click) {
            if (tag == TAG_ADAPTER_NORMAL) {
                if (null != NimAgent.getIntance().getAccountCache().getUserInfo() && NimAgent.getIntance().getAccountCache().getUserInfo().getGender() == 2) {
                    TaPersonManActivity.start(getActivity(), vo.copyToTaUserInfo());
                } else {
                    TaPersonWomanActivity.start(getActivity(), vo.copyToTaUserInfo());
                }
            } else {
                TaPersonWomanActivity.start(getActivity(), vo.copyToTaUserInfo());
            }
        } else if (view.getId() == R.id.btn_more) {
            // btn_more on the hot or newbie row opens the full list, with 0 for hot and 1 for
            // newbie. NORMAL has no more action.
            if (tag == TAG_ADAPTER_TOP) {
                // 热门
                TopListActivity.start(getContext(), 0);
            } else if (tag == TAG_ADAPTER_NEW) {
                // 新手
                TopListActivity.start(getContext(), 1);
            }
        }
    }

    /**
     * ---------------------------------------------------------------------------------
     * ScrollView 滚动事件
     */
    private boolean isPause = false;
    // 控制广告轮播
    private int current_select = -1;
    // 控制fab_top 是否展示
    private final int waht_scrollview = 9999;
    /**
     * Handles the scroll messages posted by the scroll listener.
     */
    private Handler scrollViewhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == waht_scrollview) {
                // Below an offset of 600 the top button hides and the carousel follows the pause
                // state: cancelled while paused, otherwise restarted at current_select if that is
                // above 0. At 600 or more the button shows and the carousel is left alone. For
                // example, y = 650 shows the button only.
                if (msg.arg1 < 600) {
                    fab_top.setVisibility(View.GONE);
                    if (isPause) {
                        if (mAdViewPager != null) {
                            mAdViewPager.cancelCarousel();
                        }
                    } else {
                        if (mAdViewPager != null && current_select > 0) {
                            mAdViewPager.doCarousel(current_select);
                        }
                    }
                } else {
                    fab_top.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * ---------------------------------------------------------------------------------
     * OnClickListener
     */
    @Override
    public void onClick(View v) {
        // Search and the two "all" buttons open their screens directly. The top button and the
        // ranking buttons depend on the presenter or on data from the last refresh.
        if (v.getId() == R.id.btn_search) {
            // 搜索用户
            SearchResultActivity.actionStart(getActivity());
        } else if (v.getId() == R.id.btn_top_all) {
            // 热门更多
            TopListActivity.start(getContext(), 0);
        } else if (v.getId() == R.id.btn_new_all) {
            // 新手更多
            TopListActivity.start(getContext(), 1);
        } else if (v.getId() == R.id.fab_top) {
            // 置顶
            if (null == listPresenter) {
                // The host activity must be a BaseActivity, or this cast throws. The same lazy
                // creation appears in onLoadMore and onRefresh, so whichever runs first builds the
                // single presenter.
                listPresenter = new HomeListPresenter((BaseActivity) getActivity(), this);
            }
            listPresenter.topUser(getContext());
        } else if (v.getId() == R.id.btn_charm) {
            // 魅力排名&富豪榜
            if (null != charmVo && StringUtil.isEmpty(charmVo.getUrl()) == false) {
                // The charm URL also gets ishide, set to 1 or 0 from the charge-free preference as
                // read at click time. The richer URL gets only uid and gender.
                JsWebActivity.actionStart(getContext(), charmVo.getUrl() + "?uid=" + SysPreferences.getUserAccount() + "&gender=" + NimAgent.getIntance().getAccountCache().getUserInfo().getGender() + "&ishide=" + (SysPreferences.getisChargeFree() ? 1 : 0));
            }
        } else if (v.getId() == R.id.btn_richer) {
            // 魅力排名&富豪榜
            if (null != richerVo && StringUtil.isEmpty(richerVo.getUrl()) == false) {
                JsWebActivity.actionStart(getContext(), richerVo.getUrl() + "?uid=" + SysPreferences.getUserAccount() + "&gender=" + NimAgent.getIntance().getAccountCache().getUserInfo().getGender());
            }
        }
    }

    /**
     * ---------------------------------------------------------------------------------
     * onDestroy 释放资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops pending scroll messages so the handler does not touch views after the fragment is
        // destroyed.
        scrollViewhandler.removeMessages(waht_scrollview);

        // Clearing the adapters means a later initPoint creates a fresh PointsAdapter.
        adAdapter = null;
        pointsAdapter = null;
    }

    /**
     * ---------------------------------------------------------------------------------
     * onLoadMore 上拉刷新 刷新普通列表
     */
    @Override
    public void onLoadMore(final PullToRefreshBase<ObservableScrollView> refreshView) {
        // 上拉刷新
        if (null == listPresenter) {
            listPresenter = new HomeListPresenter((BaseActivity) getActivity(), this);
        }
        // Asks the presenter for the next page of the normal list. The answer returns through
        // onLoadMoreSuccess or onLoadMoreFailure.
        listPresenter.loadMoreNormal();
    }

    @Override
    public void onLoadMoreFailure(String msg) {
        // Ends the loading indicator first. Then nextNormalCancel is called on the shared filter
        // object from the account cache before the error toast.
        mRefreshRlrv.onRefreshComplete();
        NimAgent.getIntance().getAccountCache().getFilterVo().nextNormalCancel();
        ToastDialog.showToast(getActivity(), msg);
    }

    @Override
    public void onLoadMoreSuccess(List<HomeListVo> list) {
        mRefreshRlrv.onRefreshComplete();
        // An empty page shows the "no more" toast and leaves the grid as it is. A non-empty page
        // is appended, not replaced.
        if (StringUtil.isEmpty(list)) {
            ToastDialog.showToast(getActivity(), R.string.text_home_13);
        } else {
            normalAdapter.addList(list);
        }
    }

    /**
     * ---------------------------------------------------------------------------------
     * onRefresh 下拉刷新
     */
    @Override
    public void onRefresh(final PullToRefreshBase<ObservableScrollView> refreshView) {
        // 下拉刷新
        if (null == listPresenter) {
            listPresenter = new HomeListPresenter((BaseActivity) getActivity(), this);
        }
        // Reloads every section. The result goes to onRefreshSuccess, which ends the indicator and
        // hands the data to showResult.
        listPresenter.refreh();
    }

    @Override
    public void onRefreshSuccess(List<AdsVo> ads, List<HomeListVo> hots, List<HomeListVo> news, List<HomeListVo> users, AdsVo charms, AdsVo rich) {
        mRefreshRlrv.onRefreshComplete();
        showResult(ads, hots, news, users, charms, rich);
    }

    /**
     * 显示结果
     */
    private void showResult(List<AdsVo> ads, List<HomeListVo> hots, List<HomeListVo> news, List<HomeListVo> users, AdsVo charms, AdsVo rich) {
        // In charge-free mode both ranking entries are dropped before any other check. They are
        // then left out of the all-null test and hidden below.
        if (SysPreferences.getisChargeFree()) {
            // 隐藏富豪榜和魅力榜
            charms = null;
            rich = null;
        }

        // Marks the tab as loaded even when every list is empty.
        setLazyLoaded(true);
        // Only when all six values are null is the error text shown and the ranking and user
        // sections hidden. Any single non-null value shows them.
        if (null == ads && null == hots && null == news && null == users && null == charms && null == rich) {
            // 请求失败
            m404ErrorTv.setVisibility(View.VISIBLE);
            findView(R.id.glass_rich).setVisibility(View.GONE);
            findView(R.id.glass_users).setVisibility(View.GONE);
        } else {
            findView(R.id.glass_rich).setVisibility(View.VISIBLE);
            findView(R.id.glass_users).setVisibility(View.VISIBLE);
            m404ErrorTv.setVisibility(View.GONE);
        }

        // 广告
        if (StringUtil.isEmpty(ads)) {
            // 广告为空
            findView(R.id.glass_ad).setVisibility(View.GONE);
        } else {
            findView(R.id.glass_ad).setVisibility(View.VISIBLE);
            // Ads go through initAdds only when the list is non-empty. An empty list just hides
            // the carousel and leaves the old adapter data in place.
            initAdds(ads);
        }

        // 热门
        if (StringUtil.isEmpty(hots)) {
            // 列表为空
            findView(R.id.glass_top).setVisibility(View.GONE);
            // The hot adapter is set to null, not just hidden, so it holds no stale items.
            topAdapter.setNewList(null);
        } else {
            findView(R.id.glass_top).setVisibility(View.VISIBLE);
            topAdapter.setNewList(hots);
        }

        // 新人
        if (StringUtil.isEmpty(news)) {
            // 列表为空
            findView(R.id.glass_new).setVisibility(View.GONE);
            newAdapter.setNewList(null);
        } else {
            findView(R.id.glass_new).setVisibility(View.VISIBLE);
            newAdapter.setNewList(news);
        }

        // 魅力大富豪
        boolean isRichViewShow = false;
        charmVo = charms;
        if (null != charms && StringUtil.isEmpty(charms.getImage_url()) == false) {
            // 魅力排名
            isRichViewShow = true;
            ImageLoader.displayImage(getActivity(), charms.getImage_url(), mCharmIv);
        }
        richerVo = rich;
        if (null != rich && StringUtil.isEmpty(rich.getImage_url()) == false) {
            // 富豪榜
            isRichViewShow = true;
            ImageLoader.displayImage(getActivity(), rich.getImage_url(), mRicherIv);
        }
        findView(R.id.glass_rich).setVisibility(isRichViewShow ? View.VISIBLE : View.GONE);

        // 普通列表
        if (StringUtil.isEmpty(users)) {
            // 列表为空
            normalAdapter.setNewList(null);
        } else {
            normalAdapter.setNewList(users);
        }
    }

    @Override
    public void onRefreshFailure(String msg) {
        mRefreshRlrv.onRefreshComplete();
        // Failure leaves earlier list data in the adapters. It only shows the error text, hides
        // the ranking and user sections and toasts the message.
        m404ErrorTv.setVisibility(View.VISIBLE);
        findView(R.id.glass_rich).setVisibility(View.GONE);
        findView(R.id.glass_users).setVisibility(View.GONE);
        ToastDialog.showToast(getActivity(), msg);
    }

    /**
     * ---------------------------------------------------------------------------------
     * onPause & onResume 轮播广告
     */

    @Override
    public void onPause() {
        super.onPause();
        // The flag makes the scroll handler keep the carousel stopped while the fragment is
        // paused.
        isPause = true;
        if (mAdViewPager != null) {
            mAdViewPager.cancelCarousel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        isPause = false;
        // Restarts the carousel from the remembered page, but only if a page above 0 was selected.
        if (mAdViewPager != null && current_select > 0) {
            mAdViewPager.doCarousel(current_select);
        }
        // Re-checks the profile-completion redirect each time the tab resumes.
        refreshSomething();
    }

    /**
     * ---------------------------------------------------------------------------------
     * refreshSomething 回来的时候判断是否要跳转页面
     */
    private void refreshSomething() {
        // Acts only when isForeground is set and the user is logged in with an incomplete profile.
        // A gender other than 1 or 2 leads to sex selection first. Otherwise the user goes to the
        // fill-in-info screen.
        if (isForeground) {
            // 当前页面活跃
            if (NimAgent.getIntance().isLogined()) {
                // 已经登录
                if (NimAgent.getIntance().getAccountCache().getUserInfo().isFillsOk() == false) {
                    // 没完善资料
                    if (NimAgent.getIntance().getAccountCache().getUserInfo().getGender() != 1 && NimAgent.getIntance().getAccountCache().getUserInfo().getGender() != 2) {
                        // 没有选择性别
                        startActivity(new Intent(getActivity(), SexSelectionActivity.class));
                    } else {
                        FillInfosActivity.actionStart(getActivity());
                    }
                }
            }
        }
    }

    /**
     * ---------------------------------------------------------------------------------
     * topUser
     */
    @Override
    public void topSuccess(String msg) {
        // Both top-user results close the progress dialog and toast the presenter's message,
        // whatever the outcome.
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(getContext(), msg);
    }

    @Override
    public void topFailure(String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(getContext(), msg);
    }
}
