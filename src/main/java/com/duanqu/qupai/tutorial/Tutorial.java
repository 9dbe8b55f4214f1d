/*
 * Base for tutorial overlays on an activity. addOverlay builds an overlay for an id through the
 * overridable onCreateOverlay, remembers it, and hands it to the OverlayManager. The activity and
 * preferences are kept for subclasses.
 */
package com.duanqu.qupai.tutorial;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.duanqu.qupai.widget.overlay.Overlay;
import com.duanqu.qupai.widget.overlay.OverlayManager;

public class Tutorial {

    private static final String PREF_SAVE_COMPLETION_TIP = "com.duanqu.qupai.tutorial.RecordTutorial.SAVE_COMPLETION_TIP";

    private Activity _Activity;

    /**
     * Keyed by overlay id; findOverlay reads from it without creating anything.
     */
    private final SparseArray<Overlay> _OverlayList = new SparseArray<Overlay>();

    private OverlayManager _OverlayManager;

    private SharedPreferences _Prefs;

    public Tutorial(final Activity activity, final OverlayManager mgr, final SharedPreferences prefs) {
        _Activity = activity;
        _OverlayManager = mgr;
        _Prefs = prefs;

    }

    protected SharedPreferences getPrefs() {
        return _Prefs;
    }

    protected Activity getActivity() {
        return _Activity;
    }

    /**
     * A repeated call with an id that already holds an overlay returns early, so the manager
     * receives each created overlay only once.
     */
    public void addOverlay(int id) {
        Overlay overlay = _OverlayList.get(id);
        if (overlay != null) {
            return;
        }
        overlay = onCreateOverlay(id);
        _OverlayList.put(id, overlay);

        _OverlayManager.addOverlay(overlay);
    }

    /**
     * Subclasses map an id to an overlay here; the base returns null.
     */
    protected Overlay onCreateOverlay(int id) {
        return null;
    }

    public Overlay findOverlay(int id) {
        return _OverlayList.get(id);
    }
}
