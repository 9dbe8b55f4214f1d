/*
 * Full-screen pager over a user's photos, opened at a given photo, with a title reading "current /
 * total". Positions are 1-based in the intent and in currentPosition, while the pager itself is
 * 0-based. initView converts between them, and onPageSelected keeps the title in step as the user
 * swipes.
 */
package com.ixnolix.p005.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolix.cnlib.ui.recyclerviewpager.RecyclerViewPager;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.home.adapter.TaPhotoPreviewListAdapter;
import com.ixnolix.p005.home.api.model.Photo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Ta的相册预览
 */
public class TaPhotoPreviewActivity extends BaseActivity implements View.OnClickListener, RecyclerViewPager.OnPageSelectListener {

    private static final String EXTRA_INTENT_TA_PHOTO_LIST = "ta_photo_list";
    private static final String EXTRA_INTENT_TA_PHOTO_LIST_POSITION = "ta_photo_list_position";

    private ImageButton action_back;

    private TextView tv_title;
    private RecyclerViewPager viewPager;
    private TaPhotoPreviewListAdapter adapter;

    private List<Photo> photoList = new ArrayList<Photo>();

    /**
     * A 1-based index of the shown photo, used only for the title.
     */
    private int currentPosition = 1;

    public static void start(Context context, List<Photo> photoList, int position) {
        Intent intent = new Intent(context, TaPhotoPreviewActivity.class);
        intent.putExtra(EXTRA_INTENT_TA_PHOTO_LIST, (Serializable) photoList);
        intent.putExtra(EXTRA_INTENT_TA_PHOTO_LIST_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_ta_photo_preview);

        photoList = (List<Photo>) getIntent().getSerializableExtra(EXTRA_INTENT_TA_PHOTO_LIST);
        // A missing position extra falls back to 1, the first photo.
        currentPosition = getIntent().getIntExtra(EXTRA_INTENT_TA_PHOTO_LIST_POSITION, 1);

        initView();
    }

    /**
     * 初始化界面数据
     */
    private void initView() {

        action_back = (ImageButton) findViewById(R.id.action_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        viewPager = (RecyclerViewPager) findViewById(R.id.rvp_list);
        adapter = new TaPhotoPreviewListAdapter(this, R.layout.item_ta_photowall, photoList);

        viewPager.setAdapter(adapter);
        viewPager.setOnPageSelectListener(this);

        action_back.setOnClickListener(this);
        initStatusBar();
        // Converts back to the pager's 0-based index. For example, position 3 of 5 opens page 2
        // with the title "3 / 5".
        viewPager.setCurrentPage(currentPosition - 1);
        // Assumes the photo list extra was present, since its size is read directly.
        tv_title.setText(currentPosition + " / " + photoList.size());
    }

    /**
     * On API 19 and above, iv_statusbar is made visible and its layout params are set to full
     * width and the status-bar height cached in NimAgent. Below API 19 it is hidden.
     */
    private void initStatusBar(){
        ImageView iv_status = (ImageView) findViewById(R.id.iv_statusbar);
        if (Build.VERSION.SDK_INT >= 19){
            iv_status.setVisibility(View.VISIBLE);

            int status_height = NimAgent.getIntance().getNimCache().getStatus_height();
            ViewGroup.LayoutParams layoutParams = iv_status.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = status_height;
        }else {
            iv_status.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v) {

    }

    @Override
    public void onPageSelected(int i) {
        // Converts the pager's 0-based index back for the title, e.g. page 0 of 5 shows "1 / 5".
        currentPosition = i + 1;
        tv_title.setText(currentPosition + " / " + photoList.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
