/*
 * Base event tracker whose hooks are mostly empty for subclasses to override. sendEvent logs the
 * message, forwards it up an optional chain of parent trackers, then records it through
 * QupaiTrackAgent. It also listens for checked-state changes and offers a visibility setter that
 * reports only real changes.
 */
package com.duanqu.qupai.tracking;

import android.app.Fragment;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import java.util.HashMap;
import java.util.Map;

public class Tracker implements CompoundButton.OnCheckedChangeListener {

    /**
     * Optional and fixed at construction; null ends the chain.
     */
    private final Tracker _Parent;

    public Tracker() {
        this(null);
    }
    public Tracker(Tracker parent) {
        _Parent = parent;
    }

    /**
     * The parent is notified before this tracker records the event, so in a child and parent chain
     * the parent's record is made first.
     */
    public void sendEvent(String msg, Context context) {
        Log.e("event", msg);
        if (_Parent != null) {
            _Parent.sendEvent(msg, context);
        }

        QupaiTrackAgent.onEvent(msg,context);
    }

    /**
     * Final so that calls without details always reach the overridable two-argument form with
     * null.
     */
    public final void track(int id) {
        track(id, null);
    }

    public void track(int id, Object details) {}

    public final void onClick(View v) {
        onClick(v, null);
    }
    public void onClick(View v, Object details) {}
    public void onTouch(){

    }
    public void onActivatedChange(View view) {

    }
    public void onDoubleTap(View view) {

    }
    public void onCreate(android.app.Fragment fragment) {
        if (_Parent != null) {
            _Parent.onCreate(fragment);
        }
    }
    public void onDestroy() {}
    public void onResume() {

    }
    public void onPause() {

    }

    /**
     * Follows the same order as the two-argument form; the duration is logged by string
     * concatenation and attached under the key duration.
     */
    public void sendEvent(String msg, Object dur,Context context) {
        Log.e("event", msg + dur);
        if (_Parent != null) {
            _Parent.sendEvent(msg, dur,context);
        }

        // the duration object is stored as-is
        Map keyvalue = new HashMap<String, String>();
        keyvalue.put("duration",dur);
        QupaiTrackAgent.onEvent(msg,keyvalue,context);
    }

    /**
     * Skips the hook when nothing changes: setting GONE on a view that is already GONE returns
     * before setVisibility and onVisibilityChange run.
     */
    public void setVisibility(View view, int visibility) {
        int oldVisibility = view.getVisibility();
        if (oldVisibility == visibility) {
            return;
        }
        view.setVisibility(visibility);
        onVisibilityChange(view, oldVisibility, visibility);
    }

    public void onVisibilityChange(View view, int oldVisibility, int newVisibility) {}

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {}
}
