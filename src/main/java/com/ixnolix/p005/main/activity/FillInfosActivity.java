/*
 * Shows a profile form to a logged-in user, either to finish registration or to edit an existing
 * profile, covering head image, gender, birthday, city and signature, plus a grid of up to nine
 * photos when registering. onCreate closes the screen unless the account cache holds a user, picks
 * registration mode from the cached gender, builds the views and prefills them from that user. A
 * photo chooser and wheel pickers write their choices back into the text views and the selected
 * fields through callbacks. Submitting checks the fields, has the presenter compute a head tone if
 * none is known, uploads the head and photos, sends every value through fillInfos once the upload
 * succeeds, and then asks the presenter to open the main page.
 */
package com.ixnolix.p005.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ixnolix.cnlib.common.until.image.PaletteUtil;
import com.ixnolix.cnlib.common.until.log.LogUtil;
import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.cnlib.ui.edittext.LimitedNotAllowedEmojiEditText;
import com.ixnolix.cnlib.ui.pulltorefresh.support.ScrollGridLayoutManager;
import com.ixnolix.cnlib.ui.wheelpicker.utils.WheelPickerFactory;
import com.ixnolix.cnlib.ui.wheelpicker.widget.IWheelVo;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.app.common.framework.dialog.ChoosePhotoDialog;
import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.client.main.adapter.AlbumAdapter;
import com.ixnolix.p005.main.api.presenter.FillInfosPresenter;
import com.ixnolix.p005.main.api.views.IFillInfosView;
import com.ixnolix.p005.person.api.model.UserInfo;

import java.util.List;

/**
 * 完善信息
 */
public class FillInfosActivity extends BaseActivity implements IFillInfosView, GalleryFinal.OnHanlderResultCallback, WheelPickerFactory.OnWheelClickListener, LimitedNotAllowedEmojiEditText.OnFilterChangedListener, View.OnClickListener, AlbumAdapter.OnListCountChangedListener, PaletteUtil.OnPaletteResultListener {
    private ImageView mHeadIv = null;
    private TextView mGenderTv = null;
    private TextView mBirthdayTv = null;
    private TextView mCityTv = null;
    private TextView mHintSignatureTv = null;
    private LimitedNotAllowedEmojiEditText mSignatureEt = null;
    private RelativeLayout mUserHeaderRl = null;
    private ImageButton mAddHeadTv = null;
    private MenuItem mSubmitMenuItem = null;
    /**
     * True when the cached gender is neither 1 nor 2. It chooses the title, the submit label,
     * whether the photo grid exists, whether gender can be changed, and the type 1 or 2 sent to
     * fillInfos.
     */
    protected boolean isRegist = false;

    /**
     * These three are only assigned in registration mode and stay null otherwise, which is why the
     * code that uses them checks for null first.
     */
    private RecyclerView mPhotosRv = null;
    private AlbumAdapter addAdapter = null;
    private TextView mHintPhotosTv = null;

    private ChoosePhotoDialog photoDialog = null;
    protected FillInfosPresenter presenter = null;
    /**
     * Starts at 0, then takes the cached gender or the wheel value. A value of 2 makes the
     * signature required on submit.
     */
    private int selectedSex = 0;
    /**
     * Holds a local photo path after a pick, or the upload result after uploadHeadSuccess.
     * Submitting is blocked while it is null or empty.
     */
    private String selectedHeadUrl = null;
    /**
     * Reset to null whenever a new head is picked, so the next submit has the presenter compute a
     * tone for the new image.
     */
    private String selectedHeadTone = null;

    /**
     * 启动页面
     *
     * @param context
     */
    public static void actionStart(Context context) {
        // No extras are passed, because onCreate reads all of its state from the NimAgent caches.
        Intent intent = new Intent();
        intent.setClass(context, FillInfosActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setTitleTextColor() {
        return android.R.color.black;
    }

    @Override
    protected int setHomeAsUpIndicator() {
        return R.mipmap.ic_back_black;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a login and a cached user, the activity finishes before inflating its layout or
        // creating the presenter.
        if (NimAgent.getIntance().isLogined() && NimAgent.getIntance().getAccountCache().getUserInfo() != null) {
            setContentView(R.layout.activity_fill_infos);
            // For example, a cached gender of 0 makes isRegist true and a gender of 2 makes it
            // false. It must be set before initViews, because initViews branches on it.
            isRegist = NimAgent.getIntance().getAccountCache().getUserInfo().getGender() != 1 && NimAgent.getIntance().getAccountCache().getUserInfo().getGender() != 2;
            initToolbar(isRegist ? R.string.text_launch_9 : R.string.fill_infos_title_text, true);
            initViews();
            presenter = new FillInfosPresenter(this);
            doWithViews();
        } else {
            finish();
        }
    }

    /**
     * 解析已填写完成的信息
     */
    private void doWithViews() {
        UserInfo userInfo = NimAgent.getIntance().getAccountCache().getUserInfo();
        selectedHeadUrl = userInfo.getHead_url();
        selectedHeadTone = userInfo.getHead_tone();
        if (!StringUtil.isEmpty(selectedHeadUrl)) {
            //加载头像
            ImageLoader.displayHead(this, selectedHeadUrl, mHeadIv);
        }
        selectedSex = userInfo.getGender();
        if (selectedSex == 1) {
            //性别
            mGenderTv.setText(R.string.text_launch_4);
        } else if (selectedSex == 2) {
            //性别
            mGenderTv.setText(R.string.text_launch_5);
        }
        // The hint starts with the text for 0 used out of 280, and the filter listener set next
        // keeps it updated through onFitlerChanged.
        mHintSignatureTv.setText("(" + StringUtil.formatLeftHint(this, 0, 280) + ")");
        mSignatureEt.setOnFilterChangedListener(280, this);

        String signature = userInfo.getAbout_me();
        // The trim check skips values made only of spaces, so the field is left empty instead.
        if (!StringUtil.isEmpty(signature) && !"".equals(signature.trim())) {
            mSignatureEt.setText(signature);
        }

        //添加监听
        mUserHeaderRl.setOnClickListener(this);
        mAddHeadTv.setOnClickListener(this);
        mGenderTv.setOnClickListener(this);

        //生日
        String birthday = userInfo.getBirthday();
        if (!StringUtil.isEmpty(birthday) && !"".equals(birthday.trim())) {
            mBirthdayTv.setText(birthday);
        }
        mBirthdayTv.setOnClickListener(this);

        //城市
        String city = userInfo.getCity();
        if (!StringUtil.isEmpty(city) && !"".equals(city.trim())) {
            mCityTv.setText(city);
        } else {
            // Falls back to the cached location as "Province-City". For example, {"A","B"} gives
            // "A-B", {"A"} gives "A", and null gives an empty text that later fails the city check
            // on submit.
            String cityText = "";//Province-City
            String[] locations = NimAgent.getIntance().getNimCache().getLocation();
            if (locations != null) {
                if (locations.length > 0) {
                    cityText = locations[0];//Province
                }
                if (locations.length > 1) {
                    cityText += "-" + locations[1];//Province-City
                }
            }
            mCityTv.setText(cityText);
        }
        mCityTv.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mHeadIv = findView(R.id.iv_head);
        mGenderTv = findView(R.id.tv_gender);
        mBirthdayTv = findView(R.id.tv_birthday);
        mCityTv = findView(R.id.tv_city);
        mHintSignatureTv = findView(R.id.tv_filter_hint_signature);
        mSignatureEt = findView(R.id.et_signature_result);
        mUserHeaderRl = findView(R.id.rl_user_header);
        mAddHeadTv = findView(R.id.btn_add_head);

        if (isRegist) {
            mAddHeadTv.setImageResource(R.mipmap.ic_add_white);

            // Nine photo slots. onChange also uses the literal 9, so both places must change
            // together.
            int max_size = 9;

            //已有照片数据
            mPhotosRv = findView(R.id.rv_list);
            mHintPhotosTv = (TextView) findView(R.id.tv_filter_hint_photos);
            mHintPhotosTv.setText(StringUtil.format(this, R.string.text_launch_8, 0, max_size));
            //列表
            ScrollGridLayoutManager layoutManager = new ScrollGridLayoutManager(this, 3);
            mPhotosRv.setLayoutManager(layoutManager);
            // The adapter starts with no data, and its count listener keeps the photo hint current
            // as photos are added or removed.
            addAdapter = new AlbumAdapter(this, null, 9994, max_size, R.dimen.x150, true);
            addAdapter.setOnListCountChangedListener(this);
            mPhotosRv.setAdapter(addAdapter);
        } else {
            mAddHeadTv.setImageResource(R.mipmap.ic_change_white);
            // In edit mode the whole photo section is hidden, and the photo fields stay null.
            findView(R.id.ll_add_photos).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_next, menu);
        mSubmitMenuItem = menu.findItem(R.id.action_submit);
        //是否为注册
        if (!isRegist) {
            // Edit mode relabels the submit item, while registration keeps the title from the menu
            // resource.
            mSubmitMenuItem.setTitle(R.string.launch_text_btn_8);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_submit:
                super.showKeyboard(false);
                // Checks run in this order: head, gender, birthday, city, then signature only for
                // gender 2. The first failure shows its toast and stops the submit.
                if (selectedHeadUrl == null || "".equals(selectedHeadUrl)) {
                    ToastDialog.showToast(this, R.string.fill_infos_hint_1);
                    return false;
                } else if (mGenderTv.getText() == null || "".equals(mGenderTv.getText().toString())) {
                    ToastDialog.showToast(this, R.string.fill_infos_hint_3);
                    return false;
                } else if (mBirthdayTv.getText() == null || "".equals(mBirthdayTv.getText().toString())) {
                    ToastDialog.showToast(this, R.string.fill_infos_hint_4);
                    return false;
                } else if (mCityTv.getText() == null || "".equals(mCityTv.getText().toString())) {
                    ToastDialog.showToast(this, R.string.fill_infos_hint_5);
                    return false;
                } else {
                    // Only gender value 2 requires a signature that is not blank.
                    if (selectedSex == 2) {
                        if (mSignatureEt.getText() == null || "".equals(mSignatureEt.getText().toString().trim())) {
                            ToastDialog.showToast(this, R.string.text_launch_7);
                            return false;
                        }
                    }
                    // The progress dialog stays up until fillInfosSuccess or fillInfosFailure
                    // dismisses it.
                    ProgressMaker.showProgressDialog(this);
                    //上传数据
                    if (StringUtil.isEmpty(selectedHeadTone)) {
                        this.presenter.getMainColor(this, selectedHeadUrl, this);
                    } else {
                        uploadHeadAndPics();
                    }
                }
                break;
        }
        return false;
    }

    /**
     * 上传头像和已有照片
     */
    private void uploadHeadAndPics() {
        int picCount = addAdapter == null ? 0 : StringUtil.getCount(addAdapter.getDatas());
        // Index 0 holds the head and the photo paths follow it. For example, two photos give an
        // array of length 3, with the head at 0 and the photos at 1 and 2.
        String[] paths = new String[1 + picCount];
        paths[0] = selectedHeadUrl;
        if (addAdapter != null && !StringUtil.isEmpty(addAdapter.getDatas())) {
            for (int i = 0; i < addAdapter.getDatas().size(); i++) {
                paths[i + 1] = addAdapter.getDatas().get(i).getPhotoPath();
            }
        }
        // The presenter's result comes back through uploadHeadSuccess, which sends the profile
        // data.
        this.presenter.uploadPictures(this, paths);
    }

    @Override
    public void onBackPressed() {
        super.showKeyboard(false);
        // Back, including the toolbar home button, leaves through the presenter with a final flag
        // of true, while a successful save passes false.
        this.presenter.actionToMainPage(this, isRegist, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog so it is not left showing over a destroyed activity, then drops the
        // presenter and releases the adapter.
        if (photoDialog != null) {
            photoDialog.dismiss();
            photoDialog = null;
        }
        presenter = null;
        if (addAdapter != null) {
            addAdapter.release();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user_header:
            case R.id.btn_add_head:
                super.showKeyboard(false);
                // The dialog is created once and reused, with this activity passed in to receive
                // the picked photo through onHanlderSuccess or onHanlderFailure.
                if (photoDialog == null) {
                    photoDialog = new ChoosePhotoDialog(this, true, true, this);
                }
                photoDialog.show();
                break;
            case R.id.tv_gender:
                super.showKeyboard(false);
                // Gender can only be chosen during registration. Afterwards a toast is shown
                // instead.
                if (isRegist) {
                    WheelPickerFactory.showWheelAPicker(v, this, R.xml.wheel_gender, mGenderTv.getText().toString());
                } else {
                    ToastDialog.showToast(this, R.string.text_launch_10);
                }
                break;
            case R.id.tv_birthday:
                super.showKeyboard(false);
                // The birthday text is parsed as year-month-day, the format onResult writes. For
                // example, "1990-5-3" gives 1990, 5 and 3, and an empty text passes zeros to the
                // picker.
                String time = mBirthdayTv.getText().toString();
                int year = 0;
                int month = 0;
                int day = 0;
                if (!StringUtil.isEmpty(time)) {
                    String[] times = time.split("-");
                    year = Integer.valueOf(times[0]);
                    month = Integer.valueOf(times[1]);
                    day = Integer.valueOf(times[2]);
                }
                WheelPickerFactory.showWheelBirthdayPicker(v, this, year, month, day);
                break;
            case R.id.tv_city:
                String city = "";
                String section = "";
                String cityText = mCityTv.getText().toString();
                if (!StringUtil.isEmpty(cityText)) {
                    // Splits "Province-City" back into the two picker columns. Text without a dash
                    // counts as a province only, and empty text falls back to the cached location.
                    if (cityText.contains("-")) {
                        String[] texts = cityText.split("-");
                        city = texts[0];//Province
                        section = texts[1];//City
                    } else {
                        city = cityText;//Province
                    }
                } else {
                    String[] locations = NimAgent.getIntance().getNimCache().getLocation();
                    if (locations != null && locations.length > 0) {
                        city = locations[0];//Province
                    }
                    if (locations != null && locations.length > 1) {
                        section = locations[1];//City
                    }
                }
                WheelPickerFactory.showWheelAAPicker(v, this, R.xml.wheel_location, city, section, false);
                break;
        }
    }

    @Override
    public void onFitlerChanged(EditText editText, String msg, String otherMsg) {
        switch (editText.getId()) {
            case R.id.et_signature_result:
                // The filter's message replaces the remaining-length hint, wrapped in parentheses
                // like the starting text.
                mHintSignatureTv.setText("(" + msg + ")");
                break;
        }
    }

    @Override
    public void onResult(View v, IWheelVo[] selectedItems, int[] selectedIndexs, String[] selectedLabels) {
        switch (v.getId()) {
            case R.id.tv_gender:
                mGenderTv.setText(selectedItems[0].getLabel());
                // The wheel value becomes selectedSex, which drives the signature rule and the
                // value sent to fillInfos.
                selectedSex = (int) selectedItems[0].getValue();
                ToastDialog.showToast(this, R.string.text_launch_6);
                break;
            case R.id.tv_birthday:
                // Joins the three columns with dashes, the same format the birthday click handler
                // parses back.
                mBirthdayTv.setText(selectedItems[0].getLabel() + "-" + selectedItems[1].getLabel() + "-" + selectedItems[2].getLabel());
                break;
            case R.id.tv_city:
                IWheelVo province = selectedItems[0];
                // A province value of -1 clears the city, which then blocks submit. A null city or
                // a city value of -1 shows the province alone.
                if (((int) province.getValue()) == -1) {
                    mCityTv.setText("");
                    break;
                }
                IWheelVo city = selectedItems[1];
                if (city == null || ((int) city.getValue()) == -1) {
                    mCityTv.setText(province.getLabel());
                } else {
                    mCityTv.setText(province.getLabel() + "-" + city.getLabel());
                }
                break;
        }
    }

    @Override
    public void onHanlderSuccess(int reqeustCode, final List<PhotoInfo> resultList) {
        // Ignores results that arrive after destruction or that are empty. Only the first photo
        // becomes the head.
        if (isDestroyedCompatible() || StringUtil.isEmpty(resultList)) {
            return;
        }
        selectedHeadUrl = resultList.get(0).getPhotoPath();
        // Clearing the tone makes the next submit compute one that matches the new image.
        selectedHeadTone = null;
        // The button shows the add icon when there is no head path and the change icon otherwise.
        if (StringUtil.isEmpty(selectedHeadUrl)) {
            mAddHeadTv.setImageResource(R.mipmap.ic_add_white);
        } else {
            mAddHeadTv.setImageResource(R.mipmap.ic_change_white);
        }
        ImageLoader.displayHead(this, selectedHeadUrl, mHeadIv);
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
        ToastDialog.showToast(this, errorMsg);
    }

    @Override
    public void onPaletteResult(String paletteResult) {
        // This is the tone branch of submit, and it continues into the same upload used when a
        // tone already exists.
        selectedHeadTone = paletteResult;
        //上传数据
        uploadHeadAndPics();
    }

    @Override
    public void fillInfosSuccess(String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, msg);
        // Passes false here, whereas onBackPressed passes true.
        this.presenter.actionToMainPage(this, isRegist, false);
    }

    @Override
    public void fillInfosFailure(String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, msg);
    }

    @Override
    public void uploadHeadSuccess(String result, String imgMainColor) {
        LogUtil.d("url", "head - " + result);
        // Replaces the local path with the upload result, so fillInfos sends the uploaded head.
        // The type sent is 1 when registering and 2 otherwise.
        selectedHeadUrl = result;
        //发送请求
        this.presenter.fillInfos(this, isRegist ? 1 : 2, selectedHeadUrl, selectedHeadTone, selectedSex,
                mBirthdayTv.getText().toString(),
                mCityTv.getText().toString(),
                mSignatureEt.getText().toString(),
                imgMainColor);
    }

    @Override
    public void onChange(int count) {
        // The hint view only exists in registration mode. The 9 here matches max_size in
        // initViews.
        if (mHintPhotosTv != null) {
            mHintPhotosTv.setText(StringUtil.format(this, R.string.text_launch_8, count, 9));
        }
    }
}
