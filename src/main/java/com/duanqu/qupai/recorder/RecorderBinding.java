/*
 * Connects the recorder screen's views to the recording session and passes events on. Camera
 * callbacks and clip-manager events arrive here and go to the listeners added through the add
 * methods, in the order they were added. Clip events then refresh the next-step button, gallery
 * button, save button and timeline. Session state, initiator and completion changes all go through
 * notifyObservers. That method first re-evaluates the enabled state of the cancel, gallery and
 * save buttons and only then informs observers. The gallery and save buttons may be missing from
 * the layout and are skipped when they are; the cancel and next buttons are used without a null
 * check.
 */
package com.duanqu.qupai.recorder;

import android.view.View;

import com.duanqu.qupai.android.camera.CameraClient;
import com.duanqu.qupai.android.widget.AspectRatioLayout;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.media.Recorder9;
import com.duanqu.qupai.project.Clip;
import com.duanqu.qupai.sdk.R;
import com.duanqu.qupai.tracking.Tracker;
import com.duanqu.qupai.utils.Assert;
import com.duanqu.qupai.utils.Observable;

import java.util.ArrayList;

/**
 * Views binding.
 */
public class RecorderBinding extends Observable
        implements CameraClient.Callback,
        ClipManager.OnClipChangeListener,
        ClipManager.Listener {

    private final SelfTimerModel    _SelfTimer;
    private final RecorderSession _Session;
    private final Tracker _Tracker;
    private AspectRatioLayout _CameraFrame;
    private final CancelButtonBinding   _CancelButton;
    private final NextStepButtonBinding _NextStepButton;
    private final TimelineBinding       _Timeline;
    private final GalleryButtonBinding  _GalleryButton;
    private final SaveButtonBinding     _SaveButton;

    /**
     * Receivers of camera callbacks. Unlike the two clip listener lists, duplicates are not
     * checked here, so a callback added twice is called twice for each event.
     */
    private final ArrayList<CameraClient.Callback>       _CallbackList = new ArrayList<CameraClient.Callback>();
    private final ArrayList<ClipManager.OnClipChangeListener> _ClipChangeListenerList
            = new ArrayList<ClipManager.OnClipChangeListener>();

    private final ArrayList<ClipManager.Listener> _ListenerList
            = new ArrayList<ClipManager.Listener>();

    /**
     * Each button binding looks up its view in rootView and attaches its click handler here, so
     * the layout must already be inflated. A missing camera_frame, closeBtn or nextBtn view ends
     * in a NullPointerException.
     */
    public RecorderBinding(final RecorderSession session,
                           final SelfTimerModel selfTimer,
                           final Tracker tracker,
                           final View rootView) {

        _Session = session;
        _SelfTimer = selfTimer;
        _Tracker = tracker;
        // The camera frame gets the session's video width and height as its original size.
        VideoSessionCreateInfo info = session.getCreateInfo();

        ((AspectRatioLayout)rootView.findViewById(R.id.camera_frame))
                .setOriginalSize(info.getVideoWidth(), info.getVideoHeight());

        _CancelButton = new CancelButtonBinding(rootView);

        _NextStepButton = new NextStepButtonBinding(rootView);

        _Timeline = new TimelineBinding(rootView, _Session.getClipManager());

        _GalleryButton = new GalleryButtonBinding(rootView);

        _SaveButton = new SaveButtonBinding(rootView);
    }

    public void addCallback(final CameraClient.Callback l) {
        _CallbackList.add(l);
    }

    public void addClipChangeListener(final ClipManager.OnClipChangeListener l) {
        // Registering the same listener twice trips this assertion; the same rule applies to
        // addListener.
        Assert.assertFalse(_ClipChangeListenerList.contains(l));
        _ClipChangeListenerList.add(l);
    }

    public void addListener(final ClipManager.Listener l) {
        Assert.assertFalse(_ListenerList.contains(l));
        _ListenerList.add(l);
    }

    public CameraClient getCameraClient() {
        return _Session.getCamera();
    }

    public ClipManager getClipManager() {
        return _Session.getClipManager();
    }

    public SelfTimerModel getSelfTimer() {
        return _SelfTimer;
    }

    public RecorderSession getSession() {
        return _Session;
    }

    /**
     * The buttons are refreshed before the superclass notifies observers, so observers run only
     * after the enabled states match the current session.
     */
    @Override
    public void notifyObservers(final Object binding) {
        _CancelButton.update();
        _GalleryButton.update();
        _SaveButton.update();

        super.notifyObservers(binding);
    }

    @Override
    public void onCaptureUpdate(CameraClient client) {
        for (CameraClient.Callback o : _CallbackList) {
            o.onCaptureUpdate(client);
        }
    }

    /**
     * External listeners run before the next-step button and the timeline are refreshed. A change
     * to a single clip leaves the gallery and save buttons untouched.
     */
    @Override
    public void onClipChange(ClipManager clips, Clip clip) {
        for (ClipManager.OnClipChangeListener l : _ClipChangeListenerList) {
            l.onClipChange(clips, clip);
        }
        _NextStepButton.update(clips);
        _Timeline.update();
    }

    /**
     * For a change to the clip list, listeners run first. After that, gallery visibility,
     * next-step visibility, the timeline and the save button's enabled state are all refreshed
     * from the new list.
     */
    @Override
    public void onClipListChange(ClipManager clipManager, int event) {
        for (ClipManager.Listener listener : _ListenerList) {
            listener.onClipListChange(clipManager, event);
        }

        _GalleryButton.update(clipManager);
        _NextStepButton.update(clipManager);
        _Timeline.update();
        _SaveButton.update();
    }

    /**
     * Completion, initiator and state changes pass no data of their own onward; each one only
     * re-runs notifyObservers with the session.
     */
    public void onCompletion(Recorder9 recorder) {
        notifyObservers(_Session);
    }

    @Override
    public void onDeviceAttach(CameraClient client) {
        for (CameraClient.Callback o : _CallbackList) {
            o.onDeviceAttach(client);
        }
    }

    @Override
    public void onDeviceDetach(CameraClient client) {
        for (CameraClient.Callback o : _CallbackList) {
            o.onDeviceDetach(client);
        }
    }

    public void onInitiatorChange(RecorderSession.Initiator last) {
        notifyObservers(_Session);
    }

    /**
     * Reaching the maximum only records a tracking event; no view changes here.
     */
    public void onRecordMax() {
        _Tracker.track(R.id.qupai_event_record_max);
    }

    @Override
    public void onSessionAttach(CameraClient client) {
        for (CameraClient.Callback o : _CallbackList) {
            o.onSessionAttach(client);
        }
    }

    @Override
    public void onSessionDetach(CameraClient client) {
        for (CameraClient.Callback o : _CallbackList) {
            o.onSessionDetach(client);
        }
    }

    public void onStateChange(RecorderSession.State state) {
        notifyObservers(_Session);
    }

    /**
     * The assertion requires the listener to have been registered, so removing an unknown listener
     * trips it; the same applies to removeListener.
     */
    public void removeClipChangeListener(final ClipManager.OnClipChangeListener l) {
        Assert.assertTrue(_ClipChangeListenerList.remove(l));
    }

    public void removeListener(final ClipManager.Listener l) {
        Assert.assertTrue(_ListenerList.remove(l));
    }

    /**
     * Sets the cancel button's activated state, which is separate from the enabled state that
     * update controls.
     */
    public void setQuitCheckable(boolean b) {
        _CancelButton.onChecked(b);
    }

    private class CancelButtonBinding implements View.OnClickListener {

        private final View _View;

        CancelButtonBinding(View rootView) {
            _View = rootView.findViewById(R.id.closeBtn);
            _View.setOnClickListener(this);
        }

        void onChecked(boolean b) {
            _View.setActivated(b);
        }

        @Override
        public void onClick(View v) {
            _Session.getClient().cancelSession();
        }

        /**
         * Enabled only when the session is unlocked and publishing has completed, so a session
         * that is locked or still publishing leaves the button disabled.
         */
        void update() {
            _View.setEnabled(!_Session.isLocked() && _Session.isPublishCompleted());
        }
    }

    private class NextStepButtonBinding implements View.OnClickListener {

        private final View _View;

        NextStepButtonBinding(View rootView) {
            _View = rootView.findViewById(R.id.nextBtn);
            _View.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // requestNextStep reports whether the step was accepted. A refusal is tracked as a
            // minimum-duration tutorial event instead of a manual next.
            if(_Session.requestNextStep()){
                _Tracker.track(R.id.qupai_event_record_manualnext);
            }else{
                _Tracker.track(R.id.qupai_event_record_min_tutorial);
            }
        }

        /**
         * GONE rather than INVISIBLE, so the button takes no layout space until the clip manager
         * reports that the minimum duration has been reached.
         */
        void update(ClipManager clips) {
            _View.setVisibility(clips.isMinDurationReached() ? View.VISIBLE : View.GONE);
        }
    }

    private class GalleryButtonBinding implements View.OnClickListener {

        private View _View;

        GalleryButtonBinding(View rootView) {
            _View = rootView.findViewById(R.id.btn_gallery);

            // The gallery view is optional. When it is absent, no click handler is set and both
            // update methods return early.
            if(null == _View){
                return;
            }

            _View.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            _Tracker.onClick(v);
            _Session.getClient().openGalleryPage();
        }

        void update() {
            if(null == _View){
                return;
            }

            _View.setEnabled(!_Session.isLocked());
        }
        /**
         * Visible only while the clip list is empty. Visibility is set through the tracker, not on
         * the view directly.
         */
        void update(ClipManager clips){
            if(null == _View){
                return;
            }

            _Tracker.setVisibility(_View, clips.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
    private class SaveButtonBinding implements View.OnClickListener {

        private final View _View;

        SaveButtonBinding(View rootView) {
            _View = rootView.findViewById(R.id.btn_save);

            // Follows the same optional-view rule as the gallery button.
            if(null == _View){
                return;
            }

            _View.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            _Tracker.onClick(v);

            _Session.save();
        }

        private void update() {
            if(null == _View){
                return;
            }

            _View.setEnabled(_Session.isSavable());
        }
    }
}
