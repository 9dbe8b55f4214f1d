/*
 * Shows the user's gifts in a vertical list loaded once in onCreate through GetMyGiftPresenter. A
 * progress dialog is shown before the request and dismissed in both the success and the failure
 * callbacks. On success the full gift list and the user's own gift records go to the adapter
 * together.
 */
package com.ixnolix.p005.person.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.home.api.model.Gift;
import com.ixnolix.p005.person.adapter.MyGiftsAdapter;
import com.ixnolix.p005.person.api.model.MyGiftModel;
import com.ixnolix.p005.person.api.presenter.GetMyGiftPresenter;
import com.ixnolix.p005.person.api.views.IGetMyGiftView;

import java.util.List;

/**
 * Description: 我的礼物
 */
public class MyGiftsActivity extends BaseActivity implements IGetMyGiftView {

    private RecyclerView mListView = null;
    private MyGiftsAdapter adapter;
    private GetMyGiftPresenter getMyGiftPresenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gifts);
        super.initToolbar(R.string.text_person_8, true);
        mListView = (RecyclerView) findView(R.id.rv_list);
        mListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mListView.setVerticalScrollBarEnabled(false);
        adapter = new MyGiftsAdapter();
        mListView.setAdapter(adapter);
        // Shown before the request is made; both getGiftsSuccess and getGiftsFailure dismiss it,
        // so each outcome closes it.
        ProgressMaker.showProgressDialog(this);
        // On a fresh onCreate the field is still null, so a presenter bound to this view is built
        // here.
        if (getMyGiftPresenter == null)
            getMyGiftPresenter = new GetMyGiftPresenter(this);
        getMyGiftPresenter.getMyGifts(this);
    }

    /**
     * Description: IGetMyGiftView回调接口函数
     */
    @Override
    public void getGiftsSuccess(List<Gift> allGift, List<MyGiftModel> mygiftslist) {
        ProgressMaker.dismissProgressDialog();
        // Both lists are passed in one call, leaving the adapter to combine the full gift list
        // with the user's records.
        adapter.setList(allGift, mygiftslist);
    }

    @Override
    public void getGiftsFailure(String str) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, str);
    }

}
