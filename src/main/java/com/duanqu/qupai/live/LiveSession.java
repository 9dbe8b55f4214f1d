/*
 * Drives a live camera broadcast through a small state machine. The constructor builds a
 * CameraClient and a LiveRecorder and starts in the created state; startPreview moves to preview,
 * startLiveRecord moves to record, and the stop methods step back down. release is allowed only
 * from created. Each transition checks the current state and, on a mismatch, logs and returns
 * without acting. Listeners are stored here and copied onto the task or recorder only when
 * recording starts.
 */
package com.duanqu.qupai.live;

import android.os.Build;
import android.util.Log;

import com.duanqu.qupai.android.camera.CameraClient;
import com.duanqu.qupai.engine.session.LiveSessionCreateInfo;
import com.duanqu.qupai.media.LiveRecorder;
import com.duanqu.qupai.recorder.RecorderTask;
import com.duanqu.qupai.render.Renderer;
import com.duanqu.qupai.utils.ProgressIndicator;

public class LiveSession {

    private final static String TAG = "LiveSession";

    /*********************
     * Record Session Status
     * None ---> Created --> Preview ---> Record
     */
    private final int STATUS_NONE = 0;
    /**
     * The constants are only compared for equality. mStatus starts at STATUS_CREATED, so
     * STATUS_NONE is reached only through release.
     */
    private final int STATUS_CREATED = 1;
    private final int STATUS_PREVIEW = 2;
    private final int STATUS_RECORD = 4;

    private int mStatus = STATUS_CREATED;

    private boolean mMediaCodecHardwareSupported = false;
    private CameraClient mCameraClient = null;
    private RecorderTask mCurrentTask = null;
    private LiveRecorder mLiveRecorder = null;

    private ProgressIndicator.ProgressListener mProgressListener = null;
    private RecorderTask.OnFeedbackListener mFeedbackListener = null;
    private int mErrorCode = 0;

    public LiveSession(LiveSessionCreateInfo info,int rotation) {
        Log.e(TAG,"LiveSession created!");
        mCameraClient = new CameraClient();
        mCameraClient.setContentSize(info.getDisplayWidth(), info.getDisplayHeight());
        mCameraClient.setCameraFacing(info.getCameraFacing());
        mCameraClient.setDisplayRotation(rotation);
        mLiveRecorder = new LiveRecorder();
    }

    public CameraClient getCameraClient() { return mCameraClient; }

    public int getErrorCode() { return mErrorCode; }

    /**
     * Valid only in the created state, so a caller must stop recording and preview first. A
     * release from preview or record is refused and leaves the camera and recorder in place.
     */
    public void release() {
        if(mStatus != STATUS_CREATED) {
            Log.e(TAG,"Status Error!" + mStatus);
            return;
        }
        mCameraClient.onDestroy();
        mLiveRecorder.release();
        mStatus = STATUS_NONE;
    }

    public void setCameraClientErrorListener(final CameraClient.OnErrorListener listener) {
        mCameraClient.setOnErrorListener(listener);
    }

    public void setFeedbackListener(RecorderTask.OnFeedbackListener feedbackListener) {
        mFeedbackListener = feedbackListener;
    }

    public void setProgressListener(ProgressIndicator.ProgressListener listener) {
        mProgressListener = listener;
    }

    public void setRenderer(Renderer renderer) {
        mCameraClient.setRendererCallback(renderer);
    }

    public boolean startLiveRecord(String url, String recordDescription) {
        Log.e(TAG,"LiveSession startRecord!");
        if(mStatus != STATUS_PREVIEW) {
            Log.e(TAG,"Status Error!" + mStatus);
            return false;
        }


        // A new task is made for every broadcast and takes the feedback listener current at this
        // moment; a later setFeedbackListener call does not reach a running task.
        mCurrentTask = new RecorderTask();

        mCurrentTask.setOutPut(url,recordDescription);
        mCurrentTask.setFeedbackListener(mFeedbackListener);

        // startPreview sets this flag before it enters preview, so in this state it is true and
        // the camera's recorder is handed to the LiveRecorder along with the current progress
        // listener.
        if(mMediaCodecHardwareSupported) {
            mLiveRecorder.setVideoRecorder(mCameraClient.getRecorder());
            mLiveRecorder.setProgressListener(mProgressListener);

            mLiveRecorder.startRecord(mCurrentTask);
        }

        mStatus = STATUS_RECORD;
        return true;
    }

    public boolean startPreview() {
        Log.e(TAG, "LiveSession startPreview!");
        if (mStatus != STATUS_CREATED) {
            Log.e(TAG, "Status Error!" + mStatus);
            return true;
        }
        // JELLY_BEAN_MR2 is API level 18. Below it, the method returns false and the session stays
        // created, with the camera not started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mMediaCodecHardwareSupported = true;
        } else {
            Log.e(TAG, "Android version 18 or higher required! Current version is " + Build.VERSION.SDK_INT);
            return false;
        }

        if (mMediaCodecHardwareSupported) {
            mCameraClient.setFakeFrameRate(30,150);
            mCameraClient.setMode(10);
        } else {
            mCameraClient.setMode(6);
        }
        mCameraClient.startPreview();
        mStatus = STATUS_PREVIEW;
        return true;
    }

    public void stopLiveRecord() {
        Log.e(TAG,"LiveSession stopRecord!");
        if(mStatus != STATUS_RECORD) {
            Log.e(TAG,"Status Error!" + mStatus);
            return;
        }

        // Stops the recorder, then unbinds the listener and camera recorder set in
        // startLiveRecord. The session returns to preview, so another broadcast can start with a
        // fresh task.
        mLiveRecorder.stopRecord();
        mLiveRecorder.setProgressListener(null);
        mLiveRecorder.setVideoRecorder(null);

        mStatus = STATUS_PREVIEW;
    }

    public void stopPreview() {
        Log.e(TAG,"LiveSession stopPreview!");
        if(mStatus != STATUS_PREVIEW) {
            Log.e(TAG,"Status Error!" + mStatus);
            return;
        }

        mCameraClient.stopPreview();
        mStatus = STATUS_CREATED;
    }

    public void switchCamera() {
        mCameraClient.nextCamera();
    }

}
