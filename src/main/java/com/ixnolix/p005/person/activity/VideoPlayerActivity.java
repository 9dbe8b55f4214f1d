/*
 * Plays a video from a URL passed in the intent, with standard media controls. A playback error
 * shows a toast and closes the screen.
 */
package com.ixnolix.p005.person.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;

/**
 * 播放视频
 */
public class VideoPlayerActivity extends BaseActivity {

    /**
     * The same key is used to store the URL in actionStart and to read it in onCreate.
     */
    private static final String EXTRA_URL = "url";

    /**
     * Builds the intent with the URL and starts the player from any context.
     */
    public static void actionStart(Context context, String url) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        VideoView videoView = findView(R.id.vv_player);
        videoView.setMediaController(new MediaController(this));
        // Returning true marks the error as handled, so the player does not call its completion
        // listener after it.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastDialog.showToast(VideoPlayerActivity.this, R.string.msg_video_play_error);
                finish();
                return true;
            }
        });
        // Playback starts as soon as the URI is set; the VideoView prepares it itself.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(EXTRA_URL)));
        videoView.start();
    }
}
