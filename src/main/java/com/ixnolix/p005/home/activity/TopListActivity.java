/*
 * Paged two-column list of users, loaded through TopListPresenter, in one of two modes chosen by
 * the tag extra. Tag 0 gets the text_home_5 title and its own empty text; any other tag gets
 * text_home_19 and the newcomer empty text. Pull-to-refresh resets to page 1, and load-more asks
 * for the next page. The results decide between replacing the list, showing the empty view,
 * appending rows or showing a toast. A failure steps the page counter back.
 */
package com.ixnolix.p005.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.cnlib.ui.pulltorefresh.PullToRefreshBase;
import com.ixnolix.cnlib.ui.pulltorefresh.PullToRefreshRecyclerView;
import com.ixnolix.cnlib.ui.pulltorefresh.listener.OnLoadMoreListener;
import com.ixnolix.cnlib.ui.pulltorefresh.listener.OnRefreshListener;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.home.adapter.HomeListAdapter;
import com.ixnolix.p005.home.api.model.HomeListVo;
import com.ixnolix.p005.home.api.presenter.TopListPresenter;
import com.ixnolix.p005.home.api.views.ITopListView;

import java.util.List;

/**
 * 推荐列表/新人列表
 */
public class TopListActivity extends BaseActivity implements HomeListAdapter.OnChildClickListener,
        ITopListView, OnRefreshListener<RecyclerView>, OnLoadMoreListener<RecyclerView> {

    private static final String EXTRAS_KEY_TAG = "EXTRAS_KEY_TAG";

    private PullToRefreshRecyclerView mTopListRv;
    private HomeListAdapter topAdapter;
    private TopListPresenter presenter;
    private TextView tv_empty;

    private int tag = 0;
    /**
     * The 1-based page of the latest request; num is the page size sent with every request.
     */
    int page = 1;
    int num = 8;

    /**
     * 启动界面
     */
    public static void start(Context context, int tag){
        Intent intent = new Intent(context, TopListActivity.class);
        intent.putExtra(EXTRAS_KEY_TAG, tag);
        context.startActivity(intent);
    }

    @Override
    protected int setTitleTextColor() {
        return android.R.color.black;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_top_list);
        // The default is the field's value of 0, so a missing extra gives mode 0.
        tag = getIntent().getIntExtra(EXTRAS_KEY_TAG, tag);
        if (tag == 0){
            initToolbar(R.string.text_home_5,true);
        }else {
            initToolbar(R.string.text_home_19,true);
        }
        initView();
        // The presenter is created lazily in onRefresh, so the first load must come through the
        // refresh path rather than load-more.
        mTopListRv.doRefreshing(true);
    }

    private void initView(){

        tv_empty = (TextView) findViewById(R.id.tv_empty);

        if (tag == 0){
            tv_empty.setText("暂无推荐");
        }else {
            tv_empty.setText("最近无新人注册");
        }

        mTopListRv = (PullToRefreshRecyclerView) findView(R.id.rv_top_list);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        topAdapter = new HomeListAdapter(this, this);

        mTopListRv.getRefreshableView().setLayoutManager(layoutManager);
        mTopListRv.getRefreshableView().setAdapter(topAdapter);

        mTopListRv.setOnRefreshListener(this);
        mTopListRv.setOnLoadMoreListener(this);
    }
    @Override
    public void onChildClick(View v, HomeListVo vo, int position) {
        if(v.getId()==R.id.rl_click) {
            // With no cached user info, or a gender other than 2, the user opens
            // TaPersonWomanActivity. Gender 2 opens TaPersonManActivity instead.
            if (NimAgent.getIntance().getAccountCache().getUserInfo() == null
                    || NimAgent.getIntance().getAccountCache().getUserInfo().getGender() != 2) {
                TaPersonWomanActivity.start(this, vo.copyToTaUserInfo());
            }else {
                TaPersonManActivity.start(this, vo.copyToTaUserInfo());
            }
        }
    }

    @Override
    public void onLoadMore(PullToRefreshBase<RecyclerView> refreshView) {
        // The page is advanced before the request; onChangeTopFailure steps it back if the load
        // fails.
        page++;
        presenter.changeTop(tag, page, num);
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (presenter == null){
            presenter = new TopListPresenter(this, this);
        }
        page = 1;
        presenter.changeTop(tag, page, num);
    }

    @Override
    public void onChangeTopSuccess(List<HomeListVo> list) {
        mTopListRv.onRefreshComplete();
        // On page 1 an empty result shows tv_empty, hides the list and clears the adapter. On
        // later pages an empty result only shows a toast and leaves the rows.
        if (page == 1){
            if (StringUtil.isEmpty(list)){
                tv_empty.setVisibility(View.VISIBLE);
                mTopListRv.setVisibility(View.GONE);
                topAdapter.setNewList(null);
            }else {
                tv_empty.setVisibility(View.GONE);
                mTopListRv.setVisibility(View.VISIBLE);
                topAdapter.setNewList(list);
            }

        }else {
            if(StringUtil.isEmpty(list)){
                ToastDialog.showToast(this, R.string.text_home_13);
            }else {
                topAdapter.addList(list);
            }
        }
    }

    @Override
    public void onChangeTopFailure(String status) {
        mTopListRv.onRefreshComplete();
        // Rolls back the page advanced by load-more, e.g. a failed load of page 3 returns to 2. A
        // failed refresh goes from 1 to 0, which is clamped back to 1.
        page --;
        if (page < 1){
            page = 1;
        }
        ToastDialog.showToast(this, status);
    }
}
