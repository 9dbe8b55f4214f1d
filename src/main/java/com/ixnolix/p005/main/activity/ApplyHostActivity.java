/*
 * Lets the user pick a verification video, turns its uri into a local file path and submits it in
 * two steps through ApplyHostPresenter: uploadFiles first, then applyHost with the url handed to
 * uploadVideoSuccess. Back, skip and the system back key all replace this screen with the main
 * screen, and a successful application does the same after a toast. While a submission runs, the
 * submit button is unclickable and a progress dialog shows. Either failure callback dismisses the
 * dialog, re-enables the button and shows the message. The chosen path lives in mVideoPath, which
 * stays null until a pick resolves to a file.
 */
package com.ixnolix.p005.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.main.api.presenter.ApplyHostPresenter;
import com.ixnolix.p005.main.api.views.IApplyHostView;
import com.ixnolix.p005.person.api.model.AuthVideoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 申请成为女主播：选一段认证视频，上传后提交。跳过或提交成功后进入主界面
 */
public class ApplyHostActivity extends BaseActivity implements IApplyHostView, View.OnClickListener {

    /**
     * Lets onActivityResult tell this screen's video pick apart from other results.
     */
    private static final int REQUEST_CODE_VIDEO = 7001;

    private TextView mVideoTv = null;
    private Button mSubmitBtn = null;
    /**
     * Stays null until a pick resolves, and becomes null again when copying a content uri fails,
     * which keeps submit blocked.
     */
    private String mVideoPath = null;
    private ApplyHostPresenter presenter = null;

    public static void actionStart(Activity activity) {
        activity.startActivity(new Intent(activity, ApplyHostActivity.class));
    }

    /**
     * @param from the simple name of the screen that opened this one
     */
    public static void actionStart(Activity activity, String from) {
        Intent intent = new Intent(activity, ApplyHostActivity.class);
        intent.putExtra("EXTRAS_KEY_FROM", from);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_host);
        presenter = new ApplyHostPresenter(this);
        // On API 19 and later the toolbar is pushed down by the status bar height held in the NIM
        // cache, so its content clears the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            findView(R.id.fl_toolbar).setPadding(0, NimAgent.getIntance().getNimCache().getStatus_height(), 0, 0);
        }
        findView(R.id.btn_back).setOnClickListener(this);
        findView(R.id.btn_skip).setOnClickListener(this);
        findView(R.id.btn_choose_video).setOnClickListener(this);
        mVideoTv = findView(R.id.tv_video_path);
        mSubmitBtn = findView(R.id.btn_submit);
        mSubmitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back || v.getId() == R.id.btn_skip) {
            toMain();
        } else if (v.getId() == R.id.btn_choose_video) {
            // Any app that serves videos may answer, and the returned uri can be a file uri or a
            // content uri.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            startActivityForResult(intent, REQUEST_CODE_VIDEO);
        } else if (v.getId() == R.id.btn_submit) {
            // With no chosen video, a tap only shows a toast and sends nothing.
            if (mVideoPath == null) {
                ToastDialog.showToast(this, R.string.text_apply_host_no_video);
                return;
            }
            // The button stays unclickable until a failure callback re-enables it, so one tap
            // sends one upload; on success the screen is left instead.
            mSubmitBtn.setClickable(false);
            ProgressMaker.showProgressDialog(this);
            presenter.uploadFiles(this, mVideoPath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result keeps the earlier choice.
        if (requestCode == REQUEST_CODE_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            mVideoPath = toFilePath(data.getData());
            mVideoTv.setText(mVideoPath);
        }
    }

    /**
     * A file uri is used as it is; other content is copied to the cache folder first.
     */
    private String toFilePath(Uri uri) {
        // A file uri already names a path on disk, so no copy is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Every copy goes to the same cache file name, so a new pick overwrites the previous copy.
        File file = new File(getCacheDir(), "apply_host_video.mp4");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
            return file.getPath();
        } catch (Exception e) {
            ToastDialog.showToast(this, R.string.text_apply_host_no_video);
            return null;
        } finally {
            // Both streams are closed here even when copying fails; closing a stream that is
            // already closed has no effect.
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * MainActivity.actionStart clears the task, and finish ends this screen either way.
     */
    private void toMain() {
        MainActivity.actionStart(this);
        finish();
    }

    @Override
    public void onBackPressed() {
        toMain();
    }

    /**
     * Second step of the submission: the uploaded url is sent as the application.
     */
    @Override
    public void uploadVideoSuccess(String url) {
        presenter.applyHost(this, url);
    }

    @Override
    public void uploadVideoFailure(String msg) {
        applyHostFailure(msg);
    }

    @Override
    public void applyHostSuccess(AuthVideoInfo authVideoInfo, String tips) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, tips);
        toMain();
    }

    @Override
    public void applyHostFailure(String msg) {
        ProgressMaker.dismissProgressDialog();
        mSubmitBtn.setClickable(true);
        ToastDialog.showToast(this, msg);
    }
}
