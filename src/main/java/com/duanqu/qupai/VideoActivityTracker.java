/*
 * Wraps a parent Tracker for the recording screen. Pause, resume and two-argument sendEvent calls
 * go straight to the parent. track reports only the record-finish and encode-finish events, under
 * fixed names, through the inherited three-argument sendEvent with the activity as context.
 */
package com.duanqu.qupai;

import android.content.Context;

import com.duanqu.qupai.sdk.R;
import com.duanqu.qupai.tracking.Tracker;

class VideoActivityTracker extends Tracker {
    private final Tracker _Tracker;

    public VideoActivityTracker(VideoActivity activity, Tracker tracker) {
        // The activity is kept as the context passed along with every event that track reports.
        this.context = activity;
        this._Tracker = tracker;
    }

    public Tracker getParent() {
        return this._Tracker;
    }

    @Override
    public void onPause() {
        this._Tracker.onPause();
    }

    @Override
    public void onResume() {
        this._Tracker.onResume();
    }

    @Override
    public void sendEvent(String event, Context context) {
        this._Tracker.sendEvent(event, context);
    }


    private Context context;

    @Override
    public void track(int event, Object argv) {
        // retake and abandon events are not reported
        if (event != R.id.qupai_event_record_retake && event != R.id.qupai_event_record_abandon) {
            // Any event id other than these two is dropped without being reported.
            if (event == R.id.qupai_event_sdk_record_finish) {
                sendEvent("record_finish", argv,context);
                return;
            }
            if (event == R.id.qupai_event_sdk_encode_finish) {
                sendEvent("encode_finish", argv,context);
                return;
            }
        }
    }
}
