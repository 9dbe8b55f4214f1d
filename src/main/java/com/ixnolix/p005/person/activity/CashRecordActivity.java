/*
 * Shows the user's withdrawal records in a pull-to-refresh list with paging, plus a total amount.
 * A pull from the top requests the first page with no cursor, and loading more passes the
 * adapter's last created time as the cursor. One success callback handles both cases. Depending on
 * isRefresh it replaces or appends rows, and it also updates the total. It sets the list mode so
 * load-more is offered only while the last response had rows.
 */
package com.ixnolix.p005.person.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.cnlib.ui.pulltorefresh.PullToRefreshBase;
import com.ixnolix.cnlib.ui.pulltorefresh.PullToRefreshRecyclerView;
import com.ixnolix.cnlib.ui.pulltorefresh.listener.OnLoadMoreListener;
import com.ixnolix.cnlib.ui.pulltorefresh.listener.OnRefreshListener;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.person.adapter.CashRecordAdapter;
import com.ixnolix.p005.person.api.presenter.CashRecordPresenter;
import com.ixnolix.p005.person.api.views.ICashRecordView;

/**
 * 提现记录
 */
public class CashRecordActivity extends BaseActivity implements ICashRecordView,OnRefreshListener<RecyclerView>, OnLoadMoreListener<RecyclerView> {

    private TextView mTotalMoneyTv = null;
    private PullToRefreshRecyclerView mPsvList = null;
    private CashRecordAdapter cashRecordAdapter = null;
    private TextView mEmptyTv = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cash_record);

        super.initToolbar(R.string.text_person_39, true);

        mTotalMoneyTv = (TextView)findView(R.id.tv_getted);
        mEmptyTv = (TextView)findView(R.id.tv_empty);
        mPsvList = (PullToRefreshRecyclerView)findView(R.id.prv_list);
        mPsvList.getRefreshableView().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        cashRecordAdapter = new CashRecordAdapter();
        mPsvList.getRefreshableView().setAdapter(cashRecordAdapter);
        mPsvList.setOnRefreshListener(this);
        mPsvList.setOnLoadMoreListener(this);
        // Puts the list into its refreshing state at start-up. No other load call is made in
        // onCreate.
        mPsvList.doRefreshing(true);
    }

    private CashRecordPresenter cashRecordPresenter = null;
    /**
     * Built on first use and reused afterwards, so refresh and load-more share one presenter.
     */
    public CashRecordPresenter getCashRecordPresenter() {
        if(cashRecordPresenter == null){
            cashRecordPresenter = new CashRecordPresenter(this);
        }
        return cashRecordPresenter;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // true marks a refresh, and a null cursor asks for the first page.
        getCashRecordPresenter().getCashList(this, true, null);
    }

    @Override
    public void onLoadMore(PullToRefreshBase<RecyclerView> refreshView) {
        // The adapter's last created time is the paging cursor; a null adapter would send null,
        // the same cursor a refresh uses.
        getCashRecordPresenter().getCashList(this, false, cashRecordAdapter == null ? null : cashRecordAdapter.getLastCreatedTime());
    }

    @Override
    public void getCashListSuccess(int totalMoney, JSONArray array, boolean isRefresh) {
        // The pull indicator is ended first, whatever the result.
        mPsvList.onRefreshComplete();
        // The total is shown as a plain integer, so 1500 is displayed as "1500". It is rewritten
        // on every page.
        mTotalMoneyTv.setText(totalMoney + "");
        if(isRefresh){
            if(!StringUtil.isEmpty(array)){
                mEmptyTv.setVisibility(View.GONE);
                cashRecordAdapter.setArray(array);
                // A non-empty first page enables pulling from both ends, so further pages can be
                // loaded.
                mPsvList.setMode(PullToRefreshBase.Mode.BOTH);
            }else{
                mEmptyTv.setVisibility(View.VISIBLE);
                // An empty refresh clears old rows, shows the empty hint and allows only pulling
                // from the start.
                cashRecordAdapter.setArray(null);
                mPsvList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }else{
            if(!StringUtil.isEmpty(array)){
                cashRecordAdapter.addArray(array);
                mPsvList.setMode(PullToRefreshBase.Mode.BOTH);
            }else{
                // An empty extra page shows a toast and turns load-more off until a refresh with
                // rows turns it back on.
                ToastDialog.showToast(this, R.string.text_home_13);
                mPsvList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    @Override
    public void getCashListFailure(String msg) {
        // On failure, existing rows and the pull mode are kept; only the indicator ends and the
        // message is shown.
        mPsvList.onRefreshComplete();
        ToastDialog.showToast(this, msg);
    }
}
