/*
 * Turns the record button into a press-and-hold control, driven by touch or the volume-down key. A
 * press calls requestStart, and a release or cancel detaches the current initiator. As an Observer
 * of the binding, it mirrors the recording state as the button's activated state. It disables the
 * button once the duration limit is reached, and also re-checks that limit on clip list changes.
 * If recording stops while the button is still pressed, it asks to start again.
 */
package com.duanqu.qupai.recorder;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.duanqu.qupai.sdk.R;
import com.duanqu.qupai.tracking.Tracker;
import com.duanqu.qupai.utils.Observable;
import com.duanqu.qupai.utils.Observer;

public class RecordButtonBinding
        implements Observer
        , View.OnTouchListener
        , ClipManager.Listener
        , View.OnKeyListener{

    private final View              _View;
    private final RecorderSession _Mediator;
    private final Tracker _Tracker;

    public RecordButtonBinding(View button, RecorderBinding binding, Tracker tracker) {
        _View = button;
        _View.setOnKeyListener(this);
        _View.setOnTouchListener(this);
        _Mediator = binding.getSession();
        _Tracker = tracker;

        binding.addObserver(this);
        binding.addListener(this);
    }

    private void requestStart() {
        // If an initiator is already attached, a press detaches it instead of starting. While
        // already recording, a press does nothing. Otherwise it starts recording, and the start
        // event is tracked only when nothing has been recorded yet.
        if(_Mediator.hasInitiator()){
            _Mediator.detachCurrentInitator();
        }else if(_Mediator.isRecording()){

        } else {
            if (!_Mediator.isRecorded())
                _Tracker.track(R.id.qupai_event_sdk_record_start, System.currentTimeMillis());
            _Mediator.requestRecorderStart();
        }
    }

    private void requestStop() {
        _Mediator.detachCurrentInitator();
    }

    private void onDurationChanged(){
        _View.setEnabled(!_Mediator.isDurationLimitReached());
    }

    //implement interface Observer
    @Override
    public void update(Observable observable, Object arg) {
        _View.setActivated(_Mediator.isRecording());
        onDurationChanged();

        // Posting defers the restart until this notification returns. The pressed state is checked
        // again because the finger may lift in between.
        if(!_Mediator.isRecording() && _View.isPressed()){
            _View.post(new Runnable() {
                @Override
                public void run() {
                    if(_View.isPressed()) {
                        _Mediator.requestRecorderStart();
                    }
                }
            });
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                requestStart();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                requestStop();
                break;
            default:
                break;
        }

        // Every touch event is consumed, so the view keeps receiving the gesture and its UP or
        // CANCEL reaches requestStop.
        return true;
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only volume-down is handled; all other keys go to default handling.
        if(keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) return false;
        switch (event.getAction()){
            case KeyEvent.ACTION_DOWN:
                // Auto-repeat events from a held key have a repeat count above 0, so only the
                // first key-down starts recording.
                if (event.getRepeatCount() == 0) requestStart();
                break;
            case KeyEvent.ACTION_UP:
                requestStop();
                break;
            default:
                return false;
        }

        return true;
    }

    @Override
    public void onClipListChange(ClipManager manager, int event) {
        onDurationChanged();
    }
}
