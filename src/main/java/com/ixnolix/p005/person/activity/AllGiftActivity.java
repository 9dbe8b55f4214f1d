/*
 * Shows gifts in a four-column grid, loaded through GiftPresenter. onCreate sets up the grid and
 * adapter, then load shows a progress dialog and asks the presenter for the list, passing this
 * activity as the view. Both getGiftListSuccess and onError close that dialog, and success hands
 * the list to the adapter.
 */
package com.ixnolix.p005.person.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.home.api.model.Gift;
import com.ixnolix.p005.home.api.presenter.GiftPresenter;
import com.ixnolix.p005.home.api.views.IGiftView;
import com.ixnolix.p005.person.adapter.AllGiftAdapter;

import java.util.List;

/**
 * <b>Activity of Full gifts</b>
 */
public class AllGiftActivity extends BaseActivity implements IGiftView {

    private AllGiftAdapter adapter = null;

    private GiftPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_all);
        super.initToolbar(R.string.text_person_36, true);
        RecyclerView regelview = (RecyclerView) findView(R.id.rv_list);
        adapter = new AllGiftAdapter(this);
        regelview.setLayoutManager(new GridLayoutManager(AllGiftActivity.this, 4));
        regelview.setAdapter(adapter);

        load();
    }

    /**
     * The presenter is created only on the first call and reused after that. The adapter must
     * already exist, because the success callback writes into it.
     */
    private void load() {
        if (presenter == null) {
            presenter = new GiftPresenter(this);
        }
        ProgressMaker.showProgressDialog(this);
        presenter.getGiftList(this);
    }

    @Override
    public void getGiftListSuccess(List<Gift> list, String msg) {
        ProgressMaker.dismissProgressDialog();
        adapter.setList(list);
    }

    @Override
    public void sendGiftSuccess(int code, String msg) {

    }

    @Override
    public void onError(int code, String msg) {
        // Closing the dialog here as well means a failed fetch does not leave the progress dialog
        // on screen.
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, msg);
    }
}
