/*
 * Shows the current user's photo album as a three-column grid and lets the user add photos through
 * a chooser dialog opened from the toolbar menu. The grid adapter starts from the photo list held
 * in the account cache. Photos picked in the dialog are handed to the adapter with
 * addlistByUpdate, and when the adapter reports success through its ViewHold callback the grid is
 * reloaded from the cache. The chooser dialog is built once and reused, and the adapter created in
 * onCreate is what onResume and onDestroy later rely on.
 */
package com.ixnolix.p005.person.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.app.common.framework.dialog.ChoosePhotoDialog;
import com.ixnolix.p005.person.adapter.MorePhotosSecAdapter;
import com.ixnolix.p005.person.ui.GridSpacingItemDecoration;
import com.ixnolix.p005.person.utils.DensityUtil;

import java.util.List;

/**
 * 更多相册
 */
public class MorePicActivity extends BaseActivity{
    private RecyclerView mListRv = null;
    private GridLayoutManager manager = null;
    private MorePhotosSecAdapter addAdapter = null;
    private ChoosePhotoDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_pic);
        super.initToolbar(R.string.text_person_5, true);
        initViews();
    }

    private void initViews(){
        mListRv = (RecyclerView)findViewById(R.id.rv_list);
        // The 3 given to the spacing decoration is the same column count given to the
        // GridLayoutManager below, so keep the two in step; the 5dp gap is converted to pixels for
        // this screen's density.
        mListRv.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(this, 5), false));
        manager = new GridLayoutManager(this, 3);
        mListRv.setLayoutManager(manager);
        // The adapter gets the cached photo list, the value 9993, and a count that
        // StringUtil.getCount derives from that same list.
        addAdapter = new MorePhotosSecAdapter(this, NimAgent.getIntance().getAccountCache().getUserInfo().
                getPhotoInfos(), 9993, StringUtil.getCount(NimAgent.getIntance().getAccountCache().getUserInfo().
                getPhotoInfos()), new MorePhotosSecAdapter.ViewHold() {
            @Override
            public void selectSucsess() {
                // 上传后相册换成服务器返回的照片（带服务器的id），删除才能找到它们
                addAdapter.clear();
                // The list is read from the account cache again rather than reused from the
                // adapter, so the grid shows whatever the cache holds when the callback fires.
                addAdapter.addlist(NimAgent.getIntance().getAccountCache().getUserInfo().getPhotoInfos());
                addAdapter.notifyDataSetChanged();
            }
        });
        mListRv.setAdapter(addAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_photo, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_add:
                // The same dialog instance is shown on every tap of the add action, with 9 passed
                // to show.
                getChoosePhotoDialog(this).show(9);
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Built only on the first call and kept in the dialog field, so the context and callback from
     * that first call serve every later show. A successful pick forwards the chosen photos to the
     * adapter; a failure leaves the grid unchanged.
     */
    private ChoosePhotoDialog getChoosePhotoDialog(Context context) {
        if (dialog == null) {
            dialog = new ChoosePhotoDialog(context, false, false,
                    new GalleryFinal.OnHanlderResultCallback() {
                        @Override
                        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                            addAdapter.addlistByUpdate(resultList);
                        }

                        @Override
                        public void onHanlderFailure(int requestCode, String errorMsg) {

                        }
                    });
        }
        return dialog;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the grid each time the screen returns, so changes to the list the adapter holds
        // appear without rebuilding it.
        addAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The adapter is released before the base class tears the activity down.
        addAdapter.release();
        super.onDestroy();
    }
}
