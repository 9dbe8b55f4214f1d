/*
 * Full-screen pager for previewing a list of PhotoInfo items passed in the intent, with set-cover
 * and delete buttons switched on by intent flags. The page index lives in current, kept in step by
 * onPageSelected and the delete logic, and shown as a 1-based "n / total" indicator. Actions are
 * reported by posting PreviewEvent on the default EventBus with the caller's request code and the
 * index. Deleting the last photo closes the screen.
 */
package com.ixnolix.p005.app.common.framework.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.PhotoBaseActivity;
import cn.finalteam.galleryfinal.adapter.PhotoPreviewAdapter;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.widget.GFViewPager;

import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.event.PreviewEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 相册预览
 */
public class GalleryPreviewActivity extends PhotoBaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {
    public final static String PHOTO_LIST = "photo_list";
    public final static String PHOTO_LIST_CURRENT = "photo_list_current";

    public final static String PHOTO_LIST_SET_COVER = "photo_list_set_cover";
    public final static String PHOTO_LIST_TO_DELETE = "photo_list_to_delete";

    /**
     * This value is echoed back in every PreviewEvent, so the subscriber can tell which caller
     * opened this preview.
     */
    public final static String PHOTO_LIST_REQUEST_CODE = "photo_list_request_code";
    private int request_code;
    private ImageView mIvBack;
    private TextView mTvIndicator;
    private GFViewPager mVpPager;

    private ImageButton mSetCoverIBtn = null;
    private ImageButton mDeleteIBtn = null;

    private PhotoPreviewAdapter mPhotoPreviewAdapter;
    private List<PhotoInfo> mPhotoList;

    /**
     * 当前的位置
     */
    private int current = 0;
    private boolean isShowSetCover;
    private boolean isShowDelete;
    /**
     * Starts at creation time, so a delete within 500 ms of opening is also ignored by the
     * debounce in onClick.
     */
    private long mCurrentTime = System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery_preview);
        request_code = getIntent().getIntExtra(PHOTO_LIST_REQUEST_CODE, 0);
        isShowSetCover = getIntent().getBooleanExtra(PHOTO_LIST_SET_COVER, false);
        isShowDelete = getIntent().getBooleanExtra(PHOTO_LIST_TO_DELETE, false);
        mPhotoList = (List<PhotoInfo>) getIntent().getSerializableExtra(PHOTO_LIST);
        current = getIntent().getIntExtra(PHOTO_LIST_CURRENT, 0);
        findViews();
        setListener();

        mPhotoPreviewAdapter = new PhotoPreviewAdapter(this, mPhotoList);
        mVpPager.setAdapter(mPhotoPreviewAdapter);
        // Clamps an out-of-range start index; for example, 5 with three photos becomes 2.
        if (current < 0) {
            current = 0;
        } else if (current >= mPhotoList.size()) {
            current = mPhotoList.size() - 1;
        }
        // setCurrentItem(0) on a pager already at 0 does not fire onPageSelected, so the indicator
        // is set directly in that case.
        if (current != 0) {
            mVpPager.setCurrentItem(current);
        } else {
            updatePercent();
        }
    }

    private void findViews() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvIndicator = (TextView) findViewById(R.id.tv_indicator);
        mVpPager = (GFViewPager) findViewById(R.id.vp_pager);

        mSetCoverIBtn = (ImageButton) findViewById(R.id.ibtn_cover);
        mSetCoverIBtn.setVisibility(isShowSetCover ? View.VISIBLE : View.GONE);

        mDeleteIBtn = (ImageButton) findViewById(R.id.ibtn_del);
        mDeleteIBtn.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);

        LinearLayout mLlBottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        // The bottom bar shows if either button is enabled.
        mLlBottomLayout.setVisibility(isShowDelete | isShowSetCover
                ? View.VISIBLE : View.GONE
        );
    }

    private void setListener() {
        mVpPager.addOnPageChangeListener(this);
        mIvBack.setOnClickListener(this);
        mSetCoverIBtn.setOnClickListener(this);
        mDeleteIBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        synchronized (this) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.ibtn_cover:
                    // Posts code 998 with the index of the page being shown; the screen stays
                    // open.
                    EventBus.getDefault().post(
                            new PreviewEvent(request_code, current,
                                    998
                            )
                    );
                    break;
                case R.id.ibtn_del:
                    long now = System.currentTimeMillis();
                    if (now - mCurrentTime > 500) {//处理在很短时间内出现多次删除一个item 的bug
                        mCurrentTime = now;
                        if (mPhotoList.size() > 0) {
                            mPhotoList.remove(current);
                        }
                        // Posted with the index that was removed, before current is clamped; for
                        // example, deleting index 2 of three photos reports 2 and then moves to 1.
                        EventBus.getDefault().post(
                                new PreviewEvent(request_code, current,
                                        999
                                )
                        );
                        if (mPhotoList.size() > 0) {
                            if (current >= mPhotoList.size()) {
                                current = mPhotoList.size() - 1;
                            }
                            // A fresh adapter is set so the pager rebuilds its pages from the
                            // shortened list.
                            mPhotoPreviewAdapter = null;
                            mPhotoPreviewAdapter = new PhotoPreviewAdapter(this, mPhotoList);
                            mVpPager.setAdapter(mPhotoPreviewAdapter);
                            mPhotoPreviewAdapter.notifyDataSetChanged();
                            mVpPager.setCurrentItem(current);
                            // Called explicitly because setCurrentItem does not fire
                            // onPageSelected when the index is unchanged.
                            updatePercent();
                        } else {
                            // Removing the last photo leaves nothing to show, so the screen
                            // closes.
                            finish();
                        }
                    }

                    break;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        updatePercent();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    protected void updatePercent() {
        // Shows a 1-based position; for example, current 0 of 4 photos reads "1 / 4".
        mTvIndicator.setText((current + 1) + " / " + mPhotoList.size());
    }

    @Override
    protected void takeResult(PhotoInfo resultPhoto) {
    }

}
