/*
 * Collects a typed complaint, a video appeal or general feedback on one screen, selected by the
 * type passed in the launching Intent. The static launchers put the type and an optional video id
 * or target user id into the Intent, onCreate reads them and initViews adapts the layout to the
 * type. Submitting validates the form, then chains asynchronous steps: an optional log upload
 * through LogPresneter, then a picture upload and a final submit through GrievancesPresenter. Each
 * step's success callback starts the next step, and the progress dialog stays up until a failure
 * callback or submitSuccess dismisses it.
 */
package com.ixnolix.p005.person.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.XmlRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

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
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.person.adapter.AlbumAdapter2;
import com.ixnolix.p005.person.api.presenter.GrievancesPresenter;
import com.ixnolix.p005.person.api.presenter.LogPresneter;
import com.ixnolix.p005.person.api.views.IGrievancesView;
import com.ixnolix.p005.person.api.views.ILogView;

/**
 * 申诉/举报
 */
@InjectLayout(R.layout.activity_grievances)
public class GrievancesActivity extends BaseActivity implements IGrievancesView, ILogView, LimitedNotAllowedEmojiEditText.OnFilterChangedListener, WheelPickerFactory.OnWheelClickListener, AlbumAdapter2.OnListCountChangedListener {

    /**
     * Page types kept in page_type; the value is also sent to the server by uploadSuccess, so
     * changing a constant changes what is submitted.
     */
    public static final int TYPE_TO_REPORT = 1;
    public static final int TYPE_APPEAL_VIDEO = 2;
    public static final int TYPE_APPEAL_FEED_BACK = 4;

    /**
     * Wheel definition for the type picker; it stays 0 for feedback, which makes onClick skip the
     * picker.
     */
    @XmlRes
    private int type_xml_res;

    private static final String EXTRAS_KEY_TYPE = "EXTRAS_KEY_TYPE";
    private static final String EXTRAS_KEY_ID = "EXTRAS_KEY_ID";
    private static final String EXTRAS_KEY_TO_UID = "EXTRAS_KEY_TO_UID";

    @InjectView(R.id.tv_text_1) private TextView mTextTv = null;
    @InjectView(R.id.tv_type) private TextView mTypeTv = null;
    @InjectView(R.id.tv_hint_content) private TextView mContentHintTv = null;
    @InjectView(R.id.et_content) private LimitedNotAllowedEmojiEditText mContentEt = null;
    @InjectView(R.id.rv_list) private RecyclerView mListRv = null;
    @InjectView(R.id.tv_hint) private TextView mHintTv = null;
    @InjectView(R.id.cb_yx_log) private CheckBox mYxLogCb = null;

    /**
     * 0 means the Intent carried no type, and onCreate closes the screen in that case.
     */
    private int page_type = 0;
    /**
     * The video id and target user id keep their defaults of 0 and null for types that do not use
     * them, and both are always passed to submit.
     */
    private long id = 0;
    private String to_uid = null;
    private GrievancesPresenter grievancesPresenter = null;
    private LogPresneter logPresneter = null;

    private GridLayoutManager manager = null;

    private AlbumAdapter2 addAdapter = null;


    public static void actionStartToReport(Context context, String toUid) {
        actionStart(context, TYPE_TO_REPORT, 0, toUid);
    }


    public static void actionStartAppealVideo(Context context, long id) {
        actionStart(context, TYPE_APPEAL_VIDEO, id, null);
    }

    public static void actionStartFeedback(Context context) {
        actionStart(context, TYPE_APPEAL_FEED_BACK, 0, null);
    }

    /**
     * An id of 0 and a null to_uid are left out of the Intent, which matches the defaults onCreate
     * and initViews read back, so leaving them out changes nothing.
     */
    private static void actionStart(Context context, int type, long id, String to_uid) {
        Intent intent = new Intent();
        intent.setClass(context, GrievancesActivity.class);
        intent.putExtra(EXTRAS_KEY_TYPE, type);
        if (0 != id) {
            intent.putExtra(EXTRAS_KEY_ID, id);
        }
        if (null != to_uid) {
            intent.putExtra(EXTRAS_KEY_TO_UID, to_uid);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page_type = getIntent().getIntExtra(EXTRAS_KEY_TYPE, 0);
        // Finishing before injection means no views are bound and initViews never runs for an
        // unknown launch.
        if (0 == page_type) {
            finish();
            return;
        }
        // The injected views are null until this call, so initViews must come after it.
        EMAnnotationParser.inject(this);
        initViews();
    }

    private void initViews() {
        switch (page_type) {
            case TYPE_TO_REPORT:
                super.initToolbar(R.string.dinners_grievances_title_1, true);
                mTextTv.setText(R.string.dinners_grievances_text_1);
                type_xml_res = R.xml.wheel_to_report;
                mContentEt.setHint(R.string.dinners_grievances_hint_1);
                to_uid = getIntent().getStringExtra(EXTRAS_KEY_TO_UID);
                mHintTv.setHint(R.string.dinners_grievances_hint_4);
                mYxLogCb.setVisibility(View.GONE);
                break;
            case TYPE_APPEAL_VIDEO:
                super.initToolbar(R.string.dinners_grievances_title_2, true);
                mTextTv.setText(R.string.dinners_grievances_text_2);
                type_xml_res = R.xml.wheel_appeal_video;
                mContentEt.setHint(R.string.dinners_grievances_hint_2);
                id = getIntent().getLongExtra(EXTRAS_KEY_ID, 0);
                mHintTv.setHint(R.string.dinners_grievances_hint_4);
                mYxLogCb.setVisibility(View.GONE);
                break;
            // Feedback hides the type row and a second row, so it has no type text; the validation
            // in onOptionsItemSelected checks content for this type instead of a type.
            case TYPE_APPEAL_FEED_BACK:
                super.initToolbar(R.string.dinners_grievances_title_4, true);
                findViewById(R.id.invalid_1).setVisibility(View.GONE);
                findViewById(R.id.invalid_3).setVisibility(View.GONE);
                type_xml_res = 0;
                mContentEt.setHint(R.string.dinners_grievances_hint_6);
                mHintTv.setHint(R.string.dinners_grievances_hint_7);
                mYxLogCb.setVisibility(View.VISIBLE);
                break;
        }

        // The same 600 goes to the hint formatter and to the filter listener, so the two must
        // change together or the counter will not match the input filter.
        mContentHintTv.setText(StringUtil.formatLeftHint(this, 0, 600));
        mContentEt.setOnFilterChangedListener(600, this);

        manager = new GridLayoutManager(this, 1);
        mListRv.setLayoutManager(manager);
        // The adapter gets mHintTv, so the picture grid and the hint text below it are driven
        // together.
        addAdapter = new AlbumAdapter2(this, mHintTv, 9993, 6);
        addAdapter.setOnListCountChangedListener(this);
        mListRv.setAdapter(addAdapter);
    }


    /**
     * Passing the current type text preselects the last chosen entry when the wheel reopens.
     */
    @InjectViewOnClickListener(R.id.invalid_1)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.invalid_1:
                super.showKeyboard(false);
                if (0 != type_xml_res) {
                    WheelPickerFactory.showWheelAPicker(view, this, type_xml_res, mTypeTv.getText().toString());
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dinners_grievances, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != addAdapter) {
            addAdapter.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_submit) {
            // Validation stops at the first failing rule and shows its own toast: reports and
            // video appeals need a type and at least one picture, while feedback needs content
            // that is not blank after trimming.
            if (StringUtil.isEmpty(mTypeTv.getText()) && TYPE_TO_REPORT == page_type) {
                ToastDialog.showToast(this, R.string.dinners_grievances_toast_1);
                return false;
            }
            if (StringUtil.isEmpty(mTypeTv.getText()) && TYPE_APPEAL_VIDEO == page_type) {
                ToastDialog.showToast(this, R.string.dinners_grievances_toast_2);
                return false;
            }
            if (StringUtil.isEmpty(mContentEt.getText().toString().trim()) && TYPE_APPEAL_FEED_BACK == page_type) {
                ToastDialog.showToast(this, R.string.dinners_grievances_toast_5);
                return false;
            }

            if (StringUtil.isEmpty(addAdapter.getDatas()) && (TYPE_APPEAL_VIDEO == page_type || TYPE_TO_REPORT == page_type)) {
                ToastDialog.showToast(this, R.string.dinners_grievances_toast_4);
                return false;
            }

            // The dialog opened here is closed only in upLogFailure, submitFailure or
            // submitSuccess, so every path after this point must end in one of them.
            ProgressMaker.showProgressDialog(this);
            // With the log box checked, feedback uploads the log first and upLogSuccess calls
            // subimit; otherwise subimit runs directly.
            if (TYPE_APPEAL_FEED_BACK == page_type && mYxLogCb.getVisibility() == View.VISIBLE && mYxLogCb.isChecked()) {
                uplog();
                return false;
            }

            subimit();
            // Returning false on submit, both on failed validation and after starting the upload,
            // leaves menu handling to the result of the chain rather than the framework.
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResult(View v, IWheelVo[] vos, int[] indexs, String[] ids) {
        switch (v.getId()) {
            case R.id.invalid_1:
                mTypeTv.setText(vos[0].getLabel());
                break;
        }
    }

    @Override
    public void onFitlerChanged(EditText editText, String hint, String text) {
        switch (editText.getId()) {

            case R.id.et_content:
                mContentHintTv.setText(hint);
                break;
        }
    }

    /**
     * The presenter is created lazily on the first submit and reused on retries; uploadSuccess
     * depends on it existing.
     */
    private void subimit() {
        if (null == grievancesPresenter) {
            grievancesPresenter = new GrievancesPresenter(this);
        }
        // Each selected PhotoInfo is turned into its local path, for example three photos give a
        // three-element array, and the upload result comes back through uploadSuccess.
        if (!StringUtil.isEmpty(addAdapter.getDatas())) {
            String[] pics = new String[addAdapter.getDatas().size()];
            for (int i = 0; i < addAdapter.getDatas().size(); i++) {
                pics[i] = ((PhotoInfo) addAdapter.getDatas().get(i)).getPhotoPath();
            }
            grievancesPresenter.uploadPictures(this, pics);
        } else {
            // With no pictures, which only feedback allows, an empty picture URL is passed on so
            // the flow still reaches submit.
            uploadSuccess("");
        }
    }

    /**
     * Holds the uploaded log URL for uploadSuccess; it stays null unless a log upload has
     * succeeded, and a failed upload clears it.
     */
    private String log_url = null;

    private void uplog() {
        if (null == logPresneter) {
            logPresneter = new LogPresneter(this);
        }
        logPresneter.upYxLog(this);
    }

    @Override
    public void upLogSuccess(String url) {
        log_url = url;
        subimit();
    }

    @Override
    public void upLogFailure(String msg) {
        log_url = null;
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, msg);
    }

    @Override
    public void onChange(int count) {
        if (1 == count) {
            manager.setSpanCount(1);
        } else {
            manager.setSpanCount(3);
        }
    }


    @Override
    public void uploadSuccess(String picUrl) {
        grievancesPresenter.submit(page_type, id, to_uid, mTypeTv.getText().toString(), mContentEt.getText().toString(), picUrl, log_url);
    }

    @Override
    public void submitSuccess(String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, msg);
        finish();
    }

    @Override
    public void submitFailure(String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, msg);
    }


    @Override
    public Context getContext() {
        return this;
    }
}
