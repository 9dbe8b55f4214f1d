/*
 * Profile-completion screen that needs a gender extra of 1 or 2 and finishes at once otherwise. It
 * collects a head photo, birthday and city; gender 2 also gets an about-me field and a photo grid.
 * Save checks the inputs, gets the head image's main colour through the presenter if none is known
 * yet, uploads the head and grid paths, then submits the profile fields from uploadHeadSuccess.
 * Back and a successful save both hand navigation to the presenter, which is created lazily
 * wherever it is first needed. The toolbar, status bar view and title fade in with scroll
 * distance.
 */
package com.ixnolix.p005.login.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ixnolix.cnlib.common.until.image.PaletteUtil;
import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.cnlib.ui.edittext.LimitedNotAllowedEmojiEditText;
import com.ixnolix.cnlib.ui.pulltorefresh.support.ScrollGridLayoutManager;
import com.ixnolix.cnlib.ui.scroll.ObservableScrollView;
import com.ixnolix.cnlib.ui.wheelpicker.utils.WheelPickerFactory;
import com.ixnolix.cnlib.ui.wheelpicker.widget.IWheelVo;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.app.common.framework.dialog.ChoosePhotoDialog;
import com.ixnolix.p005.app.common.utils.AndroidBug5497Workaround;
import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.client.main.adapter.AlbumAdapter;
import com.ixnolix.p005.main.api.presenter.FillInfosPresenter;
import com.ixnolix.p005.main.api.views.IFillInfosView;

import java.util.List;

public class FillInfosActivityNew extends BaseActivity
        implements
        IFillInfosView,
        View.OnClickListener,
        GalleryFinal.OnHanlderResultCallback,
        WheelPickerFactory.OnWheelClickListener,
        PaletteUtil.OnPaletteResultListener {

    public static final String EXTRAS_KEY_GENDER = "EXTRAS_KEY_GENDER";

    /**
     * Stays -1 when the extra is missing, which fails the 1-or-2 check in onCreate.
     */
    private int input_gender = -1;
    private String input_head_url = null;
    /**
     * Null means the head image's main colour must still be computed on save; it is reset whenever
     * a new head photo is picked.
     */
    private String input_head_tone = null;

    private ImageView mHeadIv = null;
    private TextView mBirthdayTv = null;
    private TextView mCityTv = null;

    private LinearLayout mAddPhotosLl = null;
    private RecyclerView mPhotosRv = null;
    private AlbumAdapter addAdapter = null;
    private LimitedNotAllowedEmojiEditText mAboutmeEt = null;
    private TextView mAboutmeTipTv = null;

    private ChoosePhotoDialog photoDialog = null;
    protected FillInfosPresenter presenter = null;

    /**
     * Never changed in the shown code; true maps to fill type 1 in uploadHeadSuccess and is also
     * passed to the presenter on navigation.
     */
    private boolean isRegist = true;

    /**
     * Scroll distance in pixels over which the toolbar fades in; -1 means not yet computed.
     */
    private int temp_height = -1;
    private LinearLayout fadeToolbar = null;
    private View statusbar = null;
    private View mBottomLineV = null;

    private ImageButton mBackBtn = null;
    private TextView mTitileTv = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        input_gender = getIntent().getIntExtra(EXTRAS_KEY_GENDER, input_gender);
        if (input_gender != 1 && input_gender != 2) {
            finish();
            return;
        }
        setContentView(R.layout.activity_fill_infos_2);

        AndroidBug5497Workaround.assistActivity(this);
        // Runs before initViews and fills mBackBtn, which initViews then reuses through its null
        // check.
        toolbarScrollChanged();

        // Only gender 2 builds the about-me field and the photo grid, so mAboutmeEt and addAdapter
        // stay null for gender 1 and later code checks for that.
        if (input_gender == 2) {
            initViews2();
        }
        initViews();
    }

    private void initViews() {
        if (mBackBtn == null) {
            mBackBtn = findView(R.id.btn_back);
        }
        mBackBtn.setOnClickListener(this);
        mHeadIv = findView(R.id.iv_head);
        mHeadIv.setOnClickListener(this);

        findView(R.id.tv_birthday_hint).setOnClickListener(this);
        mBirthdayTv = findView(R.id.tv_birthday);
        mBirthdayTv.setOnClickListener(this);

        findView(R.id.tv_city_hint).setOnClickListener(this);
        mCityTv = findView(R.id.tv_city);
        mCityTv.setOnClickListener(this);

        findView(R.id.btn_save).setOnClickListener(this);
    }

    private void initViews2() {
        // Guard so the views are looked up and the adapter created only once.
        if (mAddPhotosLl != null)
            return;
        mAddPhotosLl = findView(R.id.ll_add_photos);
        mAddPhotosLl.setVisibility(View.VISIBLE);
        mAboutmeEt = findView(R.id.et_about_me);

        mAboutmeTipTv = findView(R.id.tv_filter_hint_about_me);
        // Sets the remaining-length hint for the empty field against the same 280 limit the
        // listener below enforces.
        mAboutmeTipTv.setText("(" + StringUtil.formatLeftHint(this, 0, 280) + ")");
        mAboutmeEt.setOnFilterChangedListener(280, new LimitedNotAllowedEmojiEditText.OnFilterChangedListener() {
            @Override
            public void onFitlerChanged(EditText view, String leftHint, String allowedSource) {
                if (view.getId() == R.id.et_about_me) {
                    mAboutmeTipTv.setText("(" + leftHint + ")");
                }
            }
        });

        mPhotosRv = findView(R.id.rv_list);
        ScrollGridLayoutManager manager = new ScrollGridLayoutManager(this, 3);
        mPhotosRv.setLayoutManager(manager);
        addAdapter = new AlbumAdapter(this,
                null,
                9994,
                9,
                R.dimen.x150,
                true,
                1);

        mPhotosRv.setAdapter(addAdapter);
    }

    private void toolbarScrollChanged() {
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            View v = findView(R.id.v_status);
            v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, NimAgent.getIntance().getNimCache().getStatus_height()));
        }
        if (temp_height == -1) {
            // Fade distance is x450 minus x90, minus the status bar height on API 19+. For example
            // 450 - 90 - 60 = 300 px, so a scroll of y = 150 gives alpha 0.5 and a background
            // alpha of 127.
            temp_height = getResources().getDimensionPixelOffset(R.dimen.x450) - getResources().getDimensionPixelOffset(R.dimen.x90);
            if (android.os.Build.VERSION.SDK_INT >= 19) {
                temp_height -= NimAgent.getIntance().getNimCache().getStatus_height();
            }
        }
        if (fadeToolbar == null) {
            fadeToolbar = findView(R.id.rl_toolbar);
        }
        if (statusbar == null) {
            statusbar = findView(R.id.v_status);
        }
        if (mBackBtn == null) {
            mBackBtn = findView(R.id.btn_back);
        }
        if (mTitileTv == null) {
            mTitileTv = findView(R.id.tv_title);
        }
        if (mBottomLineV == null) {
            mBottomLineV = findView(R.id.v_tool_line);
        }
        // The bottom line is shown only below API 21, and only there does the scroll listener
        // change its alpha.
        mBottomLineV.setVisibility(android.os.Build.VERSION.SDK_INT >= 21 ? View.GONE : View.VISIBLE);

        ObservableScrollView scrollView = (ObservableScrollView) findViewById(R.id.sl_list);
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView observableScrollView, int x, int y, int oldx, int oldy) {
                // Inside the fade range the bars follow y proportionally and the back icon stays
                // white; past it everything is fully opaque and the icon turns black.
                if (y < temp_height) {
                    float alpha = ((float) y / temp_height);
                    fadeToolbar.getBackground().setAlpha((int) (255 * alpha));
                    if (android.os.Build.VERSION.SDK_INT < 21) {
                        mBottomLineV.getBackground().setAlpha((int) (255 * alpha));
                    }
                    statusbar.getBackground().setAlpha((int) (255 * alpha));
                    mBackBtn.setColorFilter(Color.WHITE);
                    mTitileTv.setAlpha(alpha);
                    return;
                } else if (y >= temp_height) {
                    fadeToolbar.getBackground().setAlpha(255);
                    if (android.os.Build.VERSION.SDK_INT < 21) {
                        mBottomLineV.getBackground().setAlpha(255);
                    }
                    statusbar.getBackground().setAlpha(255);
                    mBackBtn.setColorFilter(Color.BLACK);
                    mTitileTv.setAlpha(1f);
                    return;
                }
            }
        });

        // Starts fully transparent to match scroll position 0, because the listener only runs once
        // the view scrolls.
        fadeToolbar.getBackground().setAlpha(0);
        if (android.os.Build.VERSION.SDK_INT < 21) {
            mBottomLineV.getBackground().setAlpha(0);
        }
        statusbar.getBackground().setAlpha(0);
        mTitileTv.setAlpha(0);
    }

    private void uploadHeadAndPics() {
        // Slot 0 holds the head path and each grid entry follows in order, so a head plus two grid
        // photos gives an array of length 3.
        String[] paths = new String[1 + (addAdapter == null ? 0 : StringUtil.getCount(addAdapter.getDatas()))];
        paths[0] = input_head_url;
        if (addAdapter != null && !StringUtil.isEmpty(addAdapter.getDatas())) {
            for (int i = 0; i < addAdapter.getDatas().size(); i++) {
                paths[i + 1] = addAdapter.getDatas().get(i).getPhotoPath();
            }
        }
        if (presenter == null) {
            presenter = new FillInfosPresenter(this);
        }
        // The flow continues when the presenter reports back through this activity's
        // IFillInfosView callbacks.
        presenter.uploadPictures(FillInfosActivityNew.this, paths);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_head) {
            if (photoDialog == null) {
                // Created once and reused; passing this as the callback routes the chosen photo to
                // onHanlderSuccess.
                photoDialog = new ChoosePhotoDialog(this, true, true, this);
            }
            photoDialog.show();
        } else if (v.getId() == R.id.tv_birthday_hint || v.getId() == R.id.tv_birthday) {
            String birthday = mBirthdayTv.getText().toString();

            // Zeros are passed when there is no parsable date; "1990-05-12" gives 1990, 5 and 12.
            int tmpYear = 0, tmpMon = 0, tmpDay = 0;
            if (!StringUtil.isEmpty(birthday) && birthday.contains("-")) {
                String[] beforeArr = birthday.split("-");
                if (beforeArr.length == 3) {
                    tmpYear = Integer.valueOf(beforeArr[0]);
                    tmpMon = Integer.valueOf(beforeArr[1]);
                    tmpDay = Integer.valueOf(beforeArr[2]);
                }
            }
            WheelPickerFactory.showWheelBirthdayPicker(v, this, tmpYear, tmpMon, tmpDay);
        } else if (v.getId() == R.id.tv_city_hint || v.getId() == R.id.tv_city) {
            String prov = "";
            String city = "";
            String cityBefore = mCityTv.getText().toString();

            // Reads the "province-city" text that onResult writes: "A-B" gives province A and city
            // B, and text without a dash is taken as the province alone.
            if (!StringUtil.isEmpty(cityBefore)) {
                if (cityBefore.contains("-")) {
                    String[] beforeArr = cityBefore.split("-");
                    if (beforeArr.length > 0) {
                        prov = beforeArr[0];
                    }
                    if (beforeArr.length > 1) {
                        city = beforeArr[1];
                    }
                } else {
                    prov = cityBefore;
                }
            }
            WheelPickerFactory.showWheelAAPicker(v, this, R.xml.wheel_location, prov, city, false);
        } else if (v.getId() == R.id.btn_save) {
            // Checks run in order (head, birthday, city, then about-me for gender 2 only); the
            // first failure shows a toast and stops the save.
            if (input_head_url == null || "".equals(input_head_url)) {
                ToastDialog.showToast(FillInfosActivityNew.this, R.string.fill_infos_hint_1);
                return;
            }
            if (mBirthdayTv.getText() == null || "".equals(mBirthdayTv.getText().toString())) {
                ToastDialog.showToast(FillInfosActivityNew.this, R.string.fill_infos_hint_4);
                return;
            }
            if (mCityTv.getText() == null || "".equals(mCityTv.getText().toString())) {
                ToastDialog.showToast(FillInfosActivityNew.this, R.string.fill_infos_hint_5);
                return;
            }
            if (input_gender == 2 && (mAboutmeEt.getText() == null || "".equals(mAboutmeEt.getText().toString().trim()))) {
                ToastDialog.showToast(FillInfosActivityNew.this, R.string.text_launch_7);
                return;
            }

            // The dialog stays up across the colour lookup and uploads and is dismissed in
            // fillInfosSuccess or fillInfosFailure.
            ProgressMaker.showProgressDialog(this);
            // With no colour known yet, the presenter computes it and onPaletteResult then starts
            // the upload; otherwise the upload starts here.
            if (StringUtil.isEmpty(input_head_tone)) {
                if (presenter == null) {
                    presenter = new FillInfosPresenter(this);
                }
                presenter.getMainColor(this, input_head_url, this);
                return;
            }
            uploadHeadAndPics();
        }
    }

    @Override
    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
        if (isDestroyedCompatible()) {
            return;
        }

        if (!StringUtil.isEmpty(resultList)) {
            // Only the first returned photo is used as the head.
            input_head_url = resultList.get(0).getPhotoPath();
            // The old colour belonged to the previous photo, so it is cleared to force a new
            // lookup on save.
            input_head_tone = null;
            ImageLoader.displayHead(this, input_head_url, mHeadIv);
        }
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
        ToastDialog.showToast(FillInfosActivityNew.this, errorMsg);
    }

    @Override
    public void uploadHeadSuccess(String url, final String e) {
        // Swaps the local path for the uploaded URL before submitting; e is passed on unchanged.
        input_head_url = url;
        int type = isRegist ? 1 : 2;
        if (presenter == null) {
            presenter = new FillInfosPresenter(this);
        }
        presenter.fillInfos(this,
                type,
                input_head_url,
                input_head_tone,
                input_gender,
                mBirthdayTv.getText().toString(),
                mCityTv.getText().toString(),
                mAboutmeEt == null ? null : mAboutmeEt.getText().toString(), e);
    }

    @Override
    public void fillInfosSuccess(String result) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, result);
        if (presenter == null) {
            presenter = new FillInfosPresenter(this);
        }
        // The third argument is false here and true on back.
        presenter.actionToMainPageNew(this, isRegist, false, input_gender);
    }

    @Override
    public void fillInfosFailure(String result) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, result);
    }

    @Override
    public void onBackPressed() {
        if (presenter == null) {
            presenter = new FillInfosPresenter(this);
        }
        // Does not call super, so back never simply closes the screen; navigation is always left
        // to the presenter.
        presenter.actionToMainPageNew(this, isRegist, true, input_gender);
    }

    @Override
    public void onPaletteResult(String result) {
        // The colour arrives after the save click, so the upload that save deferred starts now.
        input_head_tone = result;
        uploadHeadAndPics();
    }

    @Override
    public void onResult(View v, IWheelVo[] vos, int[] position, String[] viewValues) {
        if (v.getId() == R.id.tv_birthday_hint || v.getId() == R.id.tv_birthday) {
            // Written as year-month-day from the wheel labels, the format onClick parses back into
            // the picker.
            mBirthdayTv.setText(vos[0].getLabel() + "-" + vos[1].getLabel() + "-" + vos[2].getLabel());
        } else if (v.getId() == R.id.tv_city_hint || v.getId() == R.id.tv_city) {
            IWheelVo prov = vos[0];
            // A province value of -1 clears the city text.
            if ((int) prov.getValue() == -1) {
                mCityTv.setText("");
                return;
            }
            IWheelVo city = vos[1];
            // With no city, or a city value of -1, only the province is shown.
            if (city == null || (int) city.getValue() == -1) {
                mCityTv.setText(prov.getLabel());
            } else {
                mCityTv.setText(prov.getLabel() + "-" + city.getLabel());
            }
        }
    }
}
