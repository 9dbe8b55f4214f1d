/*
 * Joins an audio encoder created here with a MediaCodecRecorder supplied through setVideoRecorder,
 * both writing into one RecorderTask. startRecord makes a fresh writer pair for each recording and
 * starts audio, then video. stopRecord stops audio, ends and disposes its writer, then stops
 * video. setVideoRecorder must be called before startRecord and stopRecord.
 */
package com.duanqu.qupai.media;

import android.util.Log;

import com.duanqu.qupai.camera.MediaCodecRecorder;
import com.duanqu.qupai.recorder.AudioPacketWriter;
import com.duanqu.qupai.recorder.PacketWriter;
import com.duanqu.qupai.recorder.RecorderTask;
import com.duanqu.qupai.utils.ProgressIndicator;

public class LiveRecorder {
    private MediaCodecRecorder mVideoRecorder;
    private AudioMediaCodecRecorder mAudioRecorder;

    private AudioPacketWriter mAudioWriter;
    private PacketWriter mVideoWriter;
    private static final String TAG = "LiveRecorder";

    public LiveRecorder(){
        mVideoRecorder = null;
        mAudioRecorder = null;
        this.mAudioRecorder = new AudioMediaCodecRecorder();
        mAudioRecorder.create();
    }
    private void startAudioRecord() {
        // The writer gets the rate, the channel count and the AudioSpecificConfig before the
        // recorder starts, so it is configured before any frame arrives.
        this.mAudioWriter.configure(mAudioRecorder.getSampleRate(),
                mAudioRecorder.getChannelCount(), mAudioRecorder.getAACExtraData());
        this.mAudioRecorder.setAudioWriter(mAudioWriter);
        this.mAudioRecorder.start();
    }

    private void startVideoRecord() {
        mVideoRecorder.start(mVideoWriter);
    }

    private void stopAudioRecord() {
        this.mAudioRecorder.stop();
        mAudioWriter.writeEOS();
        mAudioWriter.dispose();
        // The writer is nulled here, so each recording needs a new startRecord to create one.
        mAudioWriter = null;
    }

    private void stopVideoRecord() {
        mVideoRecorder.stop();
    }

    /**
     * Only the audio recorder is destroyed and released here.
     */
    public void release() {
        this.mAudioRecorder.destroy();
        this.mAudioRecorder.release();
    }
    public void setProgressListener(ProgressIndicator.ProgressListener listener) {
        if(mVideoRecorder == null)
            Log.e(TAG, "Please set video recorder first!");
        else
            mVideoRecorder.setProgressListener(listener);
    }
    public void setVideoRecorder(MediaCodecRecorder videoRecorder) {
        this.mVideoRecorder = videoRecorder;
    }
    public void startRecord(RecorderTask task) {
        this.mVideoWriter = new PacketWriter(task);
        this.mAudioWriter = new AudioPacketWriter(task);
        startAudioRecord();
        startVideoRecord();
    }
    public void stopRecord() {
        stopAudioRecord();
        stopVideoRecord();
    }


}
