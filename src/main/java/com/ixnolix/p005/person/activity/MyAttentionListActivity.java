/*
 * Lists the users the current user follows, fetched through GetMyAttentionPresenter, which reports
 * back through the IGetMyAttentionView methods here. Tapping a row opens that user's profile page,
 * and a long press offers an unfollow action. A successful unfollow and any StarUserEvent on the
 * EventBus both trigger a fresh fetch, so the list is always rebuilt from a new result rather than
 * edited in place. The activity stays registered on the EventBus from onCreate until onDestroy.
 */
package com.ixnolix.p005.person.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.event.StarUserEvent;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.home.activity.TaPersonManActivity;
import com.ixnolix.p005.home.activity.TaPersonWomanActivity;
import com.ixnolix.p005.home.api.model.TaUserInfo;
import com.ixnolix.p005.person.adapter.AttentionAdapter;
import com.ixnolix.p005.person.api.model.HiModel;
import com.ixnolix.p005.person.api.presenter.GetMyAttentionPresenter;
import com.ixnolix.p005.person.api.views.IGetMyAttentionView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 我的关注
 */
public class MyAttentionListActivity extends BaseActivity implements AdapterView.OnItemClickListener, IGetMyAttentionView ,AdapterView.OnItemLongClickListener{

    private ListView listView;
    /**
     * Handed to the adapter at creation; the click and long-click handlers read rows from it by
     * position.
     */
    private ArrayList<HiModel> travelModels;
    private AttentionAdapter adapter;
    /**
     * Hint layout shown in place of the list when a fetch returns no followed users.
     */
    private LinearLayout mHintNoDataTv = null;

    private GetMyAttentionPresenter getMyTravelRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention_list);
        super.initToolbar(R.string.text_person_7, true);
        // Registered before the first fetch starts and unregistered in onDestroy, so events are
        // received for the whole life of the screen.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any StarUserEvent causes a full reload, whatever the event carries.
     */
    @Subscribe
    public void cancelStarEvent(StarUserEvent event){
        getMyTravelRequest.getAttention(this);
    }

    /**
     * The adapter needs travelModels and the presenter needs this view, so both are created before
     * the first getAttention call.
     */
    private void initData() {
        travelModels = new ArrayList<>();
        adapter = new AttentionAdapter(this, travelModels);
        getMyTravelRequest = new GetMyAttentionPresenter(this);
        getMyTravelRequest.getAttention(this);
        listView.setAdapter(adapter);
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.soucang_travel_recyclerview);
        listView.setSelector(R.drawable.hide_listview_yellow_selector);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        mHintNoDataTv = (LinearLayout) findView(R.id.hint_no_data);
    }

    /**
     * Description: 点击收藏列表的item，进入详情界面
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only the uid is filled in; the profile page is opened with that alone.
        TaUserInfo taUserInfo = new TaUserInfo();
        taUserInfo.setUid(travelModels.get(i).getUid());
        // Gender 2 opens the woman's profile page; any other value, such as 1 or 0, opens the
        // man's page.
        if(travelModels.get(i).getGender() == 2) {
            TaPersonWomanActivity.start(this, taUserInfo);
        }
        else {
            TaPersonManActivity.start(this, taUserInfo);
        }
    }


    /**
     * Returning true consumes the long press, so the plain row click does not also open a profile.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        CustomAlertDialog alertDialog = new CustomAlertDialog(this);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.addItem("取消关注", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                // The row position is captured when the dialog opens, and the uid at that position
                // is read when the unfollow item is clicked.
                getMyTravelRequest.cancelStarTa(MyAttentionListActivity.this, travelModels.get(position).getUid());
            }
        });
        alertDialog.show();
        return true;
    }

    /**
     * Description: IGetMyAttentionView回调函数
     */
    @Override
    public void getAttentionSuccess(ArrayList<HiModel> models) {
        // Cleared first so each result replaces the list instead of adding to it; a null or empty
        // result leaves the list empty and shows the no-data hint.
        adapter.clear();
        if (models != null && models.size() > 0) {
            adapter.addAll(models);
            mHintNoDataTv.setVisibility(View.GONE);
        } else {
            mHintNoDataTv.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getAttentionFailure(String str) {
        // Only a toast is shown; the list keeps whatever rows it already had.
        ToastDialog.showToast(this, str);
    }

    @Override
    public void error(int code, String str) {
        ToastDialog.showToast(this,str);
    }

    @Override
    public void cancelStarTaSuccess(String str) {
        // The list is fetched again after an unfollow instead of removing the row locally, and any
        // ProgressMaker dialog is then dismissed.
        getMyTravelRequest.getAttention(this);
        ProgressMaker.dismissProgressDialog();
    }
}
