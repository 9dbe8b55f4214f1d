/*
 * A Tracker that forwards only the SDK start and record start events to a wrapped Tracker. It also
 * owns the recording tutorial built from the same fragment, clip manager, overlay and preferences.
 * Event sending is delegated, and the view, touch and lifecycle hooks do nothing.
 */
package com.duanqu.qupai.recorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import com.duanqu.qupai.dagger.PerFragment;
import com.duanqu.qupai.sdk.R;
import com.duanqu.qupai.tracking.Tracker;
import com.duanqu.qupai.upload.TrackService;
import com.duanqu.qupai.widget.overlay.OverlayManager;

import javax.inject.Inject;

@PerFragment
class RecorderTracker extends Tracker {
    private final RecordTutorial _Tutorial;
    private final Context _Context;
    private final Tracker _Tracker;
    private final SharedPreferences _Prefs;

    @Inject
    public RecorderTracker(
            VideoRecordFragment fragment,
            ClipManager clipManager,
            OverlayManager overlay,
            SharedPreferences prefs,
            Tracker tracker) {
        // This is the fragment's activity at injection time, and every event that track sends uses
        // it.
        _Context = fragment.getActivity();
        _Tracker = tracker;
        _Prefs = prefs;

        // The tutorial receives the wrapped tracker, not this one, so its events skip the
        // filtering in track.
        _Tutorial = new RecordTutorial(fragment, clipManager, overlay, prefs, tracker);
    }

    void onCreateView(final RecorderBinding binding) {
        _Tutorial.onCreateView(binding);
    }

    @Override
    public void sendEvent(String s, Object o, Context context) {
        _Tracker.sendEvent(s, o, context);
    }

    @Override
    public void sendEvent(String s, Context context) {
        _Tracker.sendEvent(s, context);
    }

    @Override
    public void track(int action, Object subject) {
        // Both next-step actions are dropped before any other action is matched.
        if (action == R.id.qupai_event_record_autonext
                || action == R.id.qupai_event_record_manualnext) {
            return;
        }

        if (action == R.id.qupai_event_sdk_start) {
            sendEvent("start", _Context);
            // On SDK start, the track service also loads the record create info for this context.
            TrackService.getInstance().loadReordCreateInfo(_Context);
        } else if (action == R.id.qupai_event_sdk_record_start) {
            sendEvent("record_start", _Context);
        }
    }

    @Override
    public void onClick(View v, Object argument) {

    }

    @Override
    public void onVisibilityChange(View view, int visibility, int action) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onTouch() {

    }

    @Override
    public void onActivatedChange(View view) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }



}
