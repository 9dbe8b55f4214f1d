/*
 * Shows an audio message as text with its length in seconds. Clicking the message plays the clip
 * with a fresh MediaPlayer each time, using the local file when present and the remote URL
 * otherwise.
 */
package com.ixnolix.p005.messages.session.viewholder;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixnolix.p005.R;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;

/**
 * 语音消息：显示时长，点击播放
 */
public class MsgViewHolderAudio extends MsgViewHolderBase {

    private TextView textView;

    @Override
    protected int getContentResId() {
        return R.layout.msg_item_custom;
    }

    @Override
    protected void inflateContentView() {
        textView = findViewById(R.id.msg_item_text);
    }

    @Override
    protected void bindContentView() {
        // Duration is in milliseconds and integer division drops the fraction, so 3500 ms is shown
        // as 3".
        textView.setText("[语音] " + ((AudioAttachment) message.getAttachment()).getDuration() / 1000 + "\"");
    }

    @Override
    protected void onItemClick() {
        AudioAttachment audio = (AudioAttachment) message.getAttachment();
        MediaPlayer player = new MediaPlayer();
        try {
            // A non-empty local path wins, so a clip already on the device is played without
            // fetching the URL.
            player.setDataSource(TextUtils.isEmpty(audio.getPath()) ? audio.getUrl() : audio.getPath());
            // Each click creates its own player, and this listener frees it once playback ends.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Preparation runs in the background. Playback starts only in onPrepared, so the UI
            // thread is not blocked on a network source.
            player.prepareAsync();
        } catch (Exception e) {
            // If setDataSource or listener setup throws, the player is freed here, since no
            // completion callback will ever run.
            player.release();
        }
    }
}
