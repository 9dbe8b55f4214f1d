/*
 * Drives a delete button over the recorder's clip list with two taps. The first tap marks the last
 * clip selected and activates the button; a second tap while it is selected removes that clip. As
 * an observer it disables the button while the session is locked. As a clip-list listener it syncs
 * the activated state and hides the button when no clips remain.
 */
package com.duanqu.qupai.recorder;

import android.view.View;

import com.duanqu.qupai.tracking.Tracker;
import com.duanqu.qupai.utils.Observable;
import com.duanqu.qupai.utils.Observer;

public class DeleteButtonBinding
        implements View.OnClickListener, Observer,
                   ClipManager.Listener {

    private final View _View;

    private final RecorderSession _Mediator;

    private final ClipManager _ClipManager;

    private final Tracker _Tracker;

    public DeleteButtonBinding(View v, RecorderBinding mi, Tracker tracker) {
        _View = v;
        // The session comes from the binding and the clip manager from the session, so both must
        // already exist.
        _Mediator = mi.getSession();
        _View.setOnClickListener(this);
        _ClipManager = _Mediator.getClipManager();
        _Tracker = tracker;

        mi.addObserver(this);
        mi.addListener(this);
    }

    @Override
    public void update(final Observable observable, final Object o) {
        _View.setEnabled(!_Mediator.isLocked());
    }

    @Override
    public void onClick(View v) {
        _Tracker.onClick(v);

        if (_ClipManager.isLastClipSelected()) {
            _Mediator.removeLastClip();

        } else {
            // The button's activated look follows whatever setLastClipSelected reports, not simply
            // true.
            boolean activated = _ClipManager.setLastClipSelected(true);

            _View.setActivated(activated);
        }
    }

    @Override
    public void onClipListChange(ClipManager p, final int event) {
        _View.setActivated(p.isLastClipSelected());
        _View.setVisibility(_ClipManager.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
