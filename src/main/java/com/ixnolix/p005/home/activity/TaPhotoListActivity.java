/*
 * Shows a user's photos in a grid, taking the list and nickname from the two extras that start()
 * packs. Tapping a photo opens TaPhotoPreviewActivity with the same list and a 1-based position.
 */
package com.ixnolix.p005.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.home.adapter.TaPhotoListAdapter;
import com.ixnolix.p005.home.api.model.Photo;

import java.io.Serializable;
import java.util.List;

/**
 * Ta的相册列表
 */
public class TaPhotoListActivity extends BaseActivity implements TaPhotoListAdapter.TaPhotoItemClickLinstener {

    /**
     * Also passed to the adapter, as well as serving as this class's tag.
     */
    private static final String TAG = "TaPhotoListActivity";
    private static final String EXTRA_INTENT_TA_PHOTO_LIST = "ta_photo_list";
    private static final String EXTRA_INTENT_TA_NAME = "ta_nickname";

    private TextView mTitleTv;
    private GridView gv_photo_list;
    private TaPhotoListAdapter taPhotoListAdapter;

    private List<Photo> taPhotoList;
    private String nickName;

    public static void start(Context context, List<Photo> photos, String nickName) {
        Intent intent = new Intent(context, TaPhotoListActivity.class);
        intent.putExtra(EXTRA_INTENT_TA_PHOTO_LIST, (Serializable) photos);
        intent.putExtra(EXTRA_INTENT_TA_NAME, nickName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_ta_photo_list);

        // An unchecked cast of the serialized list. It is null if the extra is missing.
        taPhotoList = (List<Photo>) getIntent().getSerializableExtra(EXTRA_INTENT_TA_PHOTO_LIST);
        nickName = getIntent().getStringExtra(EXTRA_INTENT_TA_NAME);

        initToolbar(0, true);
        initView();
    }

    /**
     * 初始化界面数据
     */
    private void initView() {

        mTitleTv = (TextView) findViewById(R.id.tv_title);
        gv_photo_list = (GridView) findViewById(R.id.gv_photo_list);

        // The title is the nickname followed by the 相册 suffix, e.g. "Ann" becomes "Ann的相册".
        mTitleTv.setText(nickName + "的相册");
        taPhotoListAdapter = new TaPhotoListAdapter(this, R.layout.item_list_home_ta_photo, taPhotoList, TAG);

        gv_photo_list.setAdapter(taPhotoListAdapter);
        taPhotoListAdapter.setTaPhotoItemClickLinstener(this);
    }

    @Override
    public void onPhotoItemClick(View v, int position) {
        // The preview expects a 1-based position. Tapping index 0 sends 1, which the preview turns
        // back into page 0.
        TaPhotoPreviewActivity.start(this, taPhotoList, position + 1);
    }
}
