/*
 * Tutorial with a single overlay, a RecordingTip under id 0x04. It forwards clip list changes and
 * per-clip changes from the binding to that tip. When the tip is not currently created,
 * findOverlay returns null and the event is dropped. onCreateView must be called for the listeners
 * to be registered.
 */
package com.duanqu.qupai.recorder;

import android.content.SharedPreferences;

import com.duanqu.qupai.project.Clip;
import com.duanqu.qupai.tracking.Tracker;
import com.duanqu.qupai.tutorial.Tutorial;
import com.duanqu.qupai.widget.overlay.Overlay;
import com.duanqu.qupai.widget.overlay.OverlayManager;

class RecordTutorial extends Tutorial {

    private static final int RECORDING_TIP = 0x04;

    private       ClipManager    _ClipManager;

    private final ClipManager.Listener        _ClipManagerListener = new ClipManager.Listener(){

        @Override
        public void onClipListChange(ClipManager manager, int arg) {
            final RecordingTip tip = (RecordingTip)findOverlay(RECORDING_TIP);
            if(tip != null) tip.onClipListChange(manager, arg);
        }
    };

    private final ClipManager.OnClipChangeListener _OnClipChangeListener = new ClipManager.OnClipChangeListener() {
        @Override
        public void onClipChange(ClipManager manager, Clip clip) {
            final RecordingTip tip = (RecordingTip)findOverlay(RECORDING_TIP);
            if(tip != null) tip.onClipChange(manager, clip);
        }
    };

    public RecordTutorial(VideoRecordFragment fragment, ClipManager mgr, OverlayManager ols, SharedPreferences prefs, Tracker tracker) {
        super(fragment.getActivity(), ols, prefs);

        _ClipManager = mgr;

        addOverlay(RECORDING_TIP);
    }

    @Override
    protected Overlay onCreateOverlay(int id) {
        switch (id){
            case RECORDING_TIP :
                // The tip gets the clip manager and the tutorial preferences; any other id goes to
                // the superclass.
                return new RecordingTip(_ClipManager, getPrefs());
        }

        return super.onCreateOverlay(id);
    }

    public void onCreateView(RecorderBinding binding) {

        // These listeners are registered on the binding rather than the ClipManager directly.
        binding.addListener(_ClipManagerListener);
        binding.addClipChangeListener(_OnClipChangeListener);
    }
}
