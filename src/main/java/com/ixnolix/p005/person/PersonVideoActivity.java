/*
 * Video verification screen. It shows the current review state from the cached profile and opens a
 * recorder on click. The recorder's output then goes through two server steps: uploadFiles stores
 * the file, and on success authVideo submits its URL for review. Progress is shown from the upload
 * until either step reports back. On success the cache and label take the new status. On any
 * failure the label goes back to the cached status.
 */
package com.ixnolix.p005.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duanqu.qupai.android.app.QupaiServiceImpl;
import com.duanqu.qupai.editor.EditorResult;
import com.duanqu.qupai.engine.session.MovieExportOptions;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.main.app.common.config.Config;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.p005.person.api.model.AuthVideoInfo;
import com.ixnolix.p005.person.api.model.UserInfo;
import com.ixnolix.p005.person.api.presenter.UploadVideoPresenter;
import com.ixnolix.p005.person.api.views.IUploadVideoView;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 视频认证：录制一段视频，上传后提交审核（user/anchor）
 */
public class PersonVideoActivity extends BaseActivity implements IUploadVideoView, View.OnClickListener {

    /**
     * Label showing the review state, or progress text while uploading.
     */
    private TextView mStateTv = null;
    /**
     * Shows the first thumbnail of a freshly recorded clip.
     */
    private ImageView mThumbIv = null;
    private UploadVideoPresenter presenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_video);
        super.initToolbar(R.string.me_title_video, true);
        mStateTv = findView(R.id.tv_video_state);
        mThumbIv = findView(R.id.iv_video_thumb);
        findView(R.id.btn_video_record).setOnClickListener(this);
        presenter = new UploadVideoPresenter(this);
        UserInfo info = NimAgent.getIntance().getAccountCache().getUserInfo();
        // -2 matches no case, so a missing profile shows the not-set label.
        showState(info == null ? -2 : info.getVideoStatus());
    }

    /**
     * Maps a status to its label: -1 failed, 0 under review, 1 passed. Any other value, including
     * -2, shows the not-set text.
     */
    private void showState(int status) {
        switch (status) {
            case -1:
                mStateTv.setText("未通过");
                break;
            case 0:
                mStateTv.setText("审核中");
                break;
            case 1:
                mStateTv.setText("通过");
                break;
            default:
                mStateTv.setText(R.string.me_label_video_not_set);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Output goes under the app's private files directory; mkdirs does nothing if the folder
        // exists.
        File dir = new File(getFilesDir(), "auth_video");
        dir.mkdirs();
        // One timestamp names both files, so a clip and its thumbnail share a base name such as
        // <millis>.mp4 and <millis>.jpg.
        long now = System.currentTimeMillis();
        // Encoding settings all come from Config constants.
        MovieExportOptions movieOptions = new MovieExportOptions.Builder()
                .setVideoBitrate(Config.DEFAULT_BITRATE)
                .setVideoPreset(Config.DEFAULT_VIDEO_Preset)
                .setVideoRateCRF(Config.DEFAULT_VIDEO_RATE_CRF)
                .setOutputVideoLevel(Config.DEFAULT_VIDEO_LEVEL)
                .setOutputVideoTune(Config.DEFAULT_VIDEO_TUNE)
                .configureMuxer(Config.DEFAULT_VIDEO_MOV_FLAGS_KEY, Config.DEFAULT_VIDEO_MOV_FLAGS_VALUE)
                .build();
        // The recording is limited between the Config minimum and maximum durations.
        VideoSessionCreateInfo sessionInfo = new VideoSessionCreateInfo.Builder()
                .setOutputDurationMin(Config.DEFAULT_DURATION_LIMIT_MIN)
                .setOutputDurationLimit(Config.DEFAULT_DURATION_MAX_LIMIT)
                .setMovieExportOptions(movieOptions)
                .setCaptureHeight(getResources().getDimension(R.dimen.qupai_capture_height_recorder))
                .build();
        EditorCreateInfo createInfo = new EditorCreateInfo();
        createInfo.setSessionCreateInfo(sessionInfo);
        // The same maximum, given in seconds, is converted to nanoseconds for the editor.
        createInfo.setDurationNano(TimeUnit.SECONDS.toNanos(Config.DEFAULT_DURATION_MAX_LIMIT));
        createInfo.setOutputVideoPath(new File(dir, now + ".mp4").getAbsolutePath());
        createInfo.setOutputThumbnailPath(new File(dir, now + ".jpg").getAbsolutePath());
        // The thumbnail is requested at 240 by 427 pixels.
        createInfo.setOutputThumbnailSize(240, 427);
        // The recorder returns through onActivityResult with QUPAI_RECORD_REQUEST as the request
        // code.
        new QupaiServiceImpl.Builder()
                .setEditorCreateInfo(createInfo)
                .build()
                .showRecordPage(this, Config.QUPAI_RECORD_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, cancelled recordings and empty results.
        if (requestCode != Config.QUPAI_RECORD_REQUEST || resultCode != RESULT_OK || data == null) {
            return;
        }
        EditorResult result = new EditorResult(data);
        // A missing path or a file not on disk shows the failure toast, and nothing is uploaded.
        if (result.getPath() == null || !new File(result.getPath()).exists()) {
            ToastDialog.showToast(this, R.string.me_label_video_failed);
            return;
        }
        String[] thumbnails = result.getThumbnail();
        if (thumbnails != null && thumbnails.length > 0) {
            ImageLoader.displayImage(this, "file://" + thumbnails[0], mThumbIv);
        }
        // The dialog stays up until uploadVideoFail or authVideoSuccess dismisses it.
        ProgressMaker.showProgressDialog(this);
        mStateTv.setText(R.string.me_label_video_upload);
        presenter.uploadFiles(this, result.getPath());
    }

    /**
     * Second step: the uploaded file's URL is submitted for review, and the dialog stays open.
     */
    @Override
    public void uploadVideoSuccess(String url) {
        presenter.authVideo(this, url);
    }

    /**
     * Also reached through authVideoFail. The label reverts to the cached status, since the new
     * video was not accepted.
     */
    @Override
    public void uploadVideoFail(String msg) {
        ProgressMaker.dismissProgressDialog();
        UserInfo info = NimAgent.getIntance().getAccountCache().getUserInfo();
        showState(info == null ? -2 : info.getVideoStatus());
        ToastDialog.showToast(this, msg);
    }

    /**
     * The returned status and URL are copied into the cached profile before the label is
     * refreshed.
     */
    @Override
    public void authVideoSuccess(AuthVideoInfo info, String msg) {
        ProgressMaker.dismissProgressDialog();
        UserInfo userInfo = NimAgent.getIntance().getAccountCache().getUserInfo();
        if (userInfo != null) {
            userInfo.setVideoStatus(info.getStatus());
            userInfo.setVideoUrl(info.getUtl());
        }
        showState(info.getStatus());
        ToastDialog.showToast(this, R.string.me_label_video_uploaded);
    }

    /**
     * A failed review submission is handled like a failed upload.
     */
    @Override
    public void authVideoFail(String msg) {
        uploadVideoFail(msg);
    }
}
