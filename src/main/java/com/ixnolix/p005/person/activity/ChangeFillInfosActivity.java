/*
 * Lets the user edit their profile (avatar, nickname, gender, birthday, signature and city) on a
 * screen prefilled from the extras that actionStart packs. onCreate injects the annotated views
 * and click handlers, initView binds the remaining views, and then initData copies the extras into
 * fields and views before doWithViews sets input limits and the city text. Picker results come
 * back through onResult, and photo choices go through onHanlderSuccess to the presenter's upload
 * and return in uploadHeadSuccess. Submitting checks isEmpty, shows a progress dialog and calls
 * the presenter's fillInfos. Its success or failure callback then dismisses that dialog.
 */
package com.ixnolix.p005.person.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.framework.annotation.EMAnnotationParser;
import com.ixnolix.cnlib.framework.annotation.InjectLayout;
import com.ixnolix.cnlib.framework.annotation.InjectView;
import com.ixnolix.cnlib.framework.annotation.InjectViewOnClickListener;
import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.cnlib.ui.edittext.LimitedNotAllowedEmojiEditText;
import com.ixnolix.cnlib.ui.wheelpicker.utils.WheelPickerFactory;
import com.ixnolix.cnlib.ui.wheelpicker.widget.IWheelVo;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.app.common.framework.dialog.ChoosePhotoDialog;
import com.ixnolix.p005.app.common.framework.dialog.CustonTipDialog;
import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.p005.person.api.model.UserInfo;
import com.ixnolix.p005.person.api.presenter.ChangeFillInfosPresenter;
import com.ixnolix.p005.person.api.views.IChangeFillInfosView;
import com.ixnolix.p005.person.utils.TextUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

@InjectLayout(R.layout.activity_change_fill_infos)
public class ChangeFillInfosActivity extends BaseActivity
        implements GalleryFinal.OnHanlderResultCallback,
        IChangeFillInfosView, WheelPickerFactory.OnWheelClickListener,
        LimitedNotAllowedEmojiEditText.OnFilterChangedListener {
    /**
     * Filled by EMAnnotationParser.inject in onCreate, like mHintSignatureTv, not by initView.
     */
    @InjectView(R.id.iv_head)
    private ImageView mHeadIv = null;
    /**
     * Created on the first avatar tap, reused after that, and dismissed and released in onDestroy.
     */
    private ChoosePhotoDialog photoDialog = null;
    private LimitedNotAllowedEmojiEditText nickEdit;
    private RelativeLayout changeSexBtn;
    private TextView genderText;
    private RelativeLayout changeBirthDayBtn;
    private TextView changeBirThDayText;
    private LimitedNotAllowedEmojiEditText aboutMe;
    private InputMethodManager imm;
    /**
     * 1 shows "男" and 2 shows "女", as mapped in initData; it is sent to the presenter as a string
     * and compared with the cached account gender in isChanged.
     */
    private int selectedSex;
    private static final String EXTRAS_KEY_NICK_NAME = "extras_key_nick_name";
    private TextView mCityTv = null;
    private ChangeFillInfosPresenter changeFillInfosPresenter = null;
    /**
     * Stays null until a non-null headUrl extra arrives or an upload succeeds; isEmpty blocks
     * submission while it is null.
     */
    private String headUrl = null;
    private String nickName = null;
    private String birthDay = null;
    private String aboutMeText = null;

    @InjectView(R.id.tv_filter_hint_signature)
    private TextView mHintSignatureTv = null;

    /**
     * The extra keys must match the literal strings read back in initData and doWithViews.
     */
    public static void actionStart(Context context, String headUrl, String nickName, int gender,
                                   String birthday, String tags, String introduce, String workPlace) {
        Intent intent = new Intent(context, ChangeFillInfosActivity.class);
        intent.putExtra("headUrl", headUrl);
        intent.putExtra("nickName", nickName);
        intent.putExtra("gender", gender);
        intent.putExtra("birthday", birthday);
        intent.putExtra("tags", tags);
        intent.putExtra("introduce", introduce);
        intent.putExtra("workPlace", workPlace);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView and initData, because both use injected views and the menu
        // click handlers are registered here.
        EMAnnotationParser.inject(this);

        initView();
        initData();
    }

    private void doWithViews() {
        // The nickname is capped at 12 characters.
        nickEdit.setMaxLength(12);

        try {
            // The signature length is counted in GBK bytes against a limit of 280; for example, 10
            // Chinese characters take 20 GBK bytes, so 20 and 280 are passed to formatLeftHint.
            byte[] bytes = aboutMe.getText().toString().getBytes("GBK");
            mHintSignatureTv.setText("(" + StringUtil.formatLeftHint(ChangeFillInfosActivity.this,
                    bytes.length, 280) + ")");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Uses the same 280 limit as the initial hint, and later updates arrive in
        // onFitlerChanged.
        aboutMe.setOnFilterChangedListener(280, this);

        String workPlace = getIntent().getStringExtra("workPlace");
        // With no workPlace extra, the city falls back to the cached location: ["A","B"] becomes
        // "A-B", ["A"] becomes "A", and a null array gives "".
        if (StringUtil.isEmpty(workPlace) || "".equals(workPlace.trim())) {
            String[] locationArr = NimAgent.getIntance().getNimCache().getLocation();
            String locationStr = "";
            if (null != locationArr) {
                if (locationArr.length > 0)
                    locationStr = locationArr[0];
                if (locationArr.length > 1)
                    locationStr = locationStr + "-" + locationArr[1];
            }
            mCityTv.setText(locationStr);
        } else {
            mCityTv.setText(workPlace);
        }

        mCityTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Splits the shown "province-city" text back into its parts so the picker opens
                // preselected: "A-B" gives pro "A" and city "B", while "A" gives pro "A" and city
                // "".
                String nowProAndCity = mCityTv.getText().toString();
                String pro = "";
                String city = "";
                if (!StringUtil.isEmpty(nowProAndCity)) {
                    if (nowProAndCity.contains("-")) {
                        String[] arr = nowProAndCity.split("-");
                        pro = arr[0];
                        city = arr[1];
                    } else {
                        pro = nowProAndCity;
                    }
                }
                // The choice returns through onResult under the tv_city view id.
                WheelPickerFactory.showWheelAAPicker(v,
                        ChangeFillInfosActivity.this, R.xml.wheel_location, pro, city, false);
            }
        });
    }

    private void initData() {
        // The presenter is created lazily, once per activity instance.
        if (null == changeFillInfosPresenter) {
            changeFillInfosPresenter = new ChangeFillInfosPresenter(this);
        }

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // headUrl is only set and loaded when the extra passes TextUtil.notNull; otherwise it
        // stays null.
        if (TextUtil.notNull(getIntent().getStringExtra("headUrl"))) {
            headUrl = getIntent().getStringExtra("headUrl");
            ImageLoader.displayImage(this, getIntent().getStringExtra("headUrl"), mHeadIv);
        }

        nickEdit.setText(getIntent().getStringExtra("nickName"));
        nickName = getIntent().getStringExtra("nickName");

        // getIntExtra defaults to 1, so a missing gender extra shows male. Any value other than 1
        // or 2 leaves selectedSex at 0 and the gender text unchanged.
        if (getIntent().getIntExtra("gender", 1) == 1) {
            genderText.setText("男");
            selectedSex = 1;
        } else if (getIntent().getIntExtra("gender", 1) == 2) {
            selectedSex = 2;
            genderText.setText("女");
        }

        if (TextUtil.notNull(getIntent().getStringExtra("birthday"))) {
            birthDay = getIntent().getStringExtra("birthday");
            changeBirThDayText.setText(getIntent().getStringExtra("birthday"));
        }

        if (TextUtil.notNull(getIntent().getStringExtra("introduce"))) {
            aboutMeText = getIntent().getStringExtra("introduce");
            aboutMe.setText(getIntent().getStringExtra("introduce"));
        }

        // The gender picker is wired only when the cached account gender is 0. Otherwise the text
        // is forced from the account gender (1 is male, anything else female), but selectedSex
        // keeps the value from the extra.
        if (NimAgent.getIntance().getAccountCache().getUserInfo().getGender() == 0) {
            changeSexBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showKeyboard(false);
                    WheelPickerFactory.showWheelAPicker(view, ChangeFillInfosActivity.this,
                            R.xml.wheel_gender, genderText.getText().toString());
                }
            });
        } else {
            if (NimAgent.getIntance().getAccountCache().getUserInfo().getGender() == 1) {
                genderText.setText("男");
            } else {
                genderText.setText("女");
            }
        }

        // Runs last because its byte count reads the signature text set just above.
        doWithViews();
    }


    private void initView() {
        nickEdit = (LimitedNotAllowedEmojiEditText) findViewById(R.id.nickname_edit_text);
        aboutMe = (LimitedNotAllowedEmojiEditText) findViewById(R.id.et_signature_result);
        changeSexBtn = (RelativeLayout) findViewById(R.id.change_sex_btn);
        genderText = (TextView) findViewById(R.id.person_gender_text);
        changeBirthDayBtn = (RelativeLayout) findViewById(R.id.change_birthday_btn);
        changeBirThDayText = (TextView) findViewById(R.id.change_birthday_text);
        mCityTv = (TextView) findViewById(R.id.tv_city);
        changeBirthDayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showKeyboard(false);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                }

                // Reads the displayed date back as year-month-day, so "1990-05-20" gives 1990, 5
                // and 20; empty text passes 0, 0, 0 to the picker.
                String birthDayStr = changeBirThDayText.getText().toString();
                int year = 0, month = 0, day = 0;
                if (!StringUtil.isEmpty(birthDayStr)) {
                    String[] birthdayArr = birthDayStr.split("-");
                    year = Integer.valueOf(birthdayArr[0]);
                    month = Integer.valueOf(birthdayArr[1]);
                    day = Integer.valueOf(birthdayArr[2]);
                }
                WheelPickerFactory.showWheelBirthdayPicker(view, ChangeFillInfosActivity.this,
                        year, month, day);
            }
        });

    }

    /**
     * Compares the current form against the cached UserInfo, and any single difference returns
     * true. Nickname and birthday are trimmed but the signature is not, and a null headUrl never
     * counts as a change.
     */
    private boolean isChanged() {
        UserInfo info = NimAgent.getIntance().getAccountCache().getUserInfo();
        if ((headUrl != null && !headUrl.equals(info.getHead_url()))
                || !nickEdit.getText().toString().trim().equals(info.getNickname())
                || !(changeBirThDayText.getText().toString().trim()).equals(info.getBirthday())
                || !aboutMe.getText().toString().equals(info.getAbout_me())
                || selectedSex != info.getGender()
                ) {
            return true;
        }
        return false;
    }

    /**
     * Checks the fields in a fixed order, shows a toast for the first missing one and returns true
     * to stop submission. The signature is required only when selectedSex is 2.
     */
    private boolean isEmpty() {
        if (headUrl == null) {
            ToastDialog.showToast(ChangeFillInfosActivity.this, R.string.fill_infos_hint_1);
            return true;
        }
        if (nickEdit.getText() == null || "".equals(nickEdit.getText().toString().trim())) {
            ToastDialog.showToast(ChangeFillInfosActivity.this, R.string.fill_infos_hint_2);
            return true;
        }

        if (genderText.getText() == null || "".equals(genderText.getText().toString())) {
            ToastDialog.showToast(ChangeFillInfosActivity.this, R.string.fill_infos_hint_3);
            return true;
        }
        if (changeBirThDayText.getText() == null || "".equals(changeBirThDayText.getText().toString())) {
            ToastDialog.showToast(ChangeFillInfosActivity.this, R.string.fill_infos_hint_4);
            return true;
        }
        if (aboutMe.getText() == null || "".equals(aboutMe.getText().toString().trim())) {
            if(selectedSex == 2) {
                ToastDialog.showToast(ChangeFillInfosActivity.this, R.string.text_launch_7);
                return true;
            }
        }

        return false;
    }

    @InjectViewOnClickListener({R.id.action_skip, R.id.action_next})
    private void onMenuItemClick(View v) {
        switch (v.getId()) {
            // When nothing differs from the cached profile the screen just closes; otherwise a
            // dialog offers to discard the changes or submit them.
            case R.id.action_skip: // 放弃填写
                showKeyboard(false);
                if (isChanged()) {
                    CustonTipDialog customTipDialog =
                            new CustonTipDialog(ChangeFillInfosActivity.this,
                                    "您修改的资料还没有提交，确定要放弃吗？",
                                    "放弃", "提交",
                                    new CustonTipDialog.SureCallBack() {
                                        @Override
                                        public void confirm() {
                                            // Confirming runs the same validation and the same
                                            // fillInfos call as the action_next branch, so changes
                                            // to the argument list must be made in both places.
                                            if (isEmpty()) {
                                                return;
                                            }
                                            ProgressMaker.showProgressDialog(ChangeFillInfosActivity.this);
                                            changeFillInfosPresenter.fillInfos(ChangeFillInfosActivity.this,
                                                    "2",
                                                    null,
                                                    null,
                                                    selectedSex + "",
                                                    headUrl,
                                                    nickEdit.getText().toString(),
                                                    changeBirThDayText.getText().toString(),
                                                    null,
                                                    aboutMe.getText().toString(),
                                                    mCityTv.getText().toString(),
                                                    null
                                            );

                                        }
                                    });
                    customTipDialog.setCancelCallBack(new CustonTipDialog.CancelCallBack() {
                        @Override
                        public void cancel() {
                            // The "放弃" choice closes the screen without submitting.
                            finish();
                        }
                    });
                    // Lets the dialog be dismissed with back or an outside touch.
                    customTipDialog.setCancelable(true);
                    customTipDialog.setCanceledOnTouchOutside(true);
                    customTipDialog.show();
                } else {
                    finish();
                }
                break;
            case R.id.action_next: //提交资料
                showKeyboard(false);
                if (isEmpty()) {
                    return;
                }
                // This progress dialog is dismissed in fillInfosSuccess or fillInfosFailure,
                // whichever the presenter calls.
                ProgressMaker.showProgressDialog(ChangeFillInfosActivity.this);
                changeFillInfosPresenter.fillInfos(ChangeFillInfosActivity.this,
                        "2",
                        null,
                        null,
                        selectedSex + "",
                        headUrl,
                        nickEdit.getText().toString(),
                        changeBirThDayText.getText().toString(),
                        null,
                        aboutMe.getText().toString(),
                        mCityTv.getText().toString(),
                        null
                );

                break;
        }
    }


    @InjectViewOnClickListener({R.id.rl_user_header})
    private void onNormalClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user_header:
                showKeyboard(false);
                if (null == photoDialog) {
                    // Passing this as the callback routes the chosen photo to onHanlderSuccess and
                    // errors to onHanlderFailure.
                    photoDialog = new ChoosePhotoDialog(this, true, true, this);
                }
                photoDialog.show();
                break;
        }
    }

    @Override
    public void fillInfosSuccess(String msg) {
        ProgressMaker.dismissProgressDialog();
        // A successful save closes the screen.
        finish();
    }

    @Override
    public void fillInfosFailure(String msg) {
        ProgressMaker.dismissProgressDialog();
        // On failure the screen stays open and the presenter's message is shown.
        ToastDialog.showToast(ChangeFillInfosActivity.this, msg);
    }

    @Override
    public void uploadPicsSuccess(String[] urls) {
    }

    @Override
    public void uploadHeadSuccess(String headUrl) {
        // The upload can finish after the screen is gone, so the result is ignored then to avoid
        // touching views.
        if (isDestroyedCompatible()) {
            return;
        }
        ImageLoader.displayImage(ChangeFillInfosActivity.this, headUrl, mHeadIv);
        // Storing the new URL satisfies isEmpty's avatar check and makes isChanged see the
        // difference.
        this.headUrl = headUrl;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps an open dialog from outliving its activity window.
        if (photoDialog != null) {
            photoDialog.dismiss();
            photoDialog = null;
        }
    }

    @Override
    public void onHanlderSuccess(int requestCode, List<PhotoInfo> list) {
        // Only the first chosen photo is uploaded, and its result comes back in uploadHeadSuccess.
        if (!StringUtil.isEmpty(list)) {
            PhotoInfo photoInfo = list.get(0);
            changeFillInfosPresenter.uploadPictures(this, new String[]{photoInfo.getPhotoPath()});
        }
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
        ToastDialog.showToast(this, errorMsg);
    }


    @Override
    public void onResult(View v, IWheelVo[] vos, int[] indexes, String[] values) {
        // Dispatches on the view that opened the picker, matching the ids passed to the
        // WheelPickerFactory calls.
        switch (v.getId()) {
            case R.id.change_sex_btn:
                genderText.setText(vos[0].getLabel());
                selectedSex = (int) vos[0].getValue();
                break;
            case R.id.change_birthday_btn:
                // Joins the labels with "-" so the birthday click handler can split them back into
                // year, month and day.
                changeBirThDayText.setText(vos[0].getLabel() + "-" + vos[1].getLabel() + "-"
                        + vos[2].getLabel());
                break;
            case R.id.tv_city:
                IWheelVo wheelCity = vos[0];
                // A first-wheel value of -1 clears the city. A second wheel that is null or -1
                // shows only the first label, and otherwise "first-second" is shown.
                if ((int) wheelCity.getValue() == -1) {
                    mCityTv.setText("");
                } else {
                    IWheelVo wheelAddress = vos[1];
                    if (null != wheelAddress && (int) wheelAddress.getValue() != -1) {
                        mCityTv.setText(wheelCity.getLabel() + "-" + wheelAddress.getLabel());
                    } else {
                        mCityTv.setText(wheelCity.getLabel());
                        break;
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onFitlerChanged(EditText v, String result, String original) {
        switch (v.getId()) {
            case R.id.et_signature_result:
                // Uses the same parenthesised format as the initial hint set in doWithViews.
                mHintSignatureTv.setText("(" + result + ")");
                break;
        }
    }
}
