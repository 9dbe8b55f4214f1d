/*
 * Shows one coach-mark balloon at a time over the recorder, switching the visible tip as the clip
 * manager reports recording progress and clip-list changes. onCreateView loads the tip views into
 * a ViewStack and writes 0 to the stored preference. onStart then shows the before-start tip, and
 * later callbacks swap the active view through showMessageForEvent. Because isEnabled reads the
 * same preference int, it reports the tip disabled once a view has been created.
 */
package com.duanqu.qupai.recorder;

import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.ViewGroup;

import com.duanqu.qupai.project.Clip;
import com.duanqu.qupai.sdk.R;
import com.duanqu.qupai.widget.FrameLayout;
import com.duanqu.qupai.widget.control.ViewStack;
import com.duanqu.qupai.widget.overlay.BalloonOverlay;
import com.duanqu.qupai.widget.overlay.OverlayManager;

import java.util.BitSet;

class RecordingTip extends BalloonOverlay implements
        ClipManager.Listener,
        ClipManager.OnClipChangeListener {

  /**
   * Each event index is both a position in _MessageList and a bit position in the stored
   * preference value.
   */
  private static final int TIP_BEFORE_START = 0;
  private static final int TIP_PROGRESS = 1;
  private static final int TIP_RECORDING_CONTINUE = 2;


  private static final String TAG = "RecordingTip";

  private static final int EVENT_COUNT = 3;

  private static final String PREF_STATE_SET = "com.duanqu.qupai.tutorial.RecordingTipFragment.STATE_SET";

  private final ViewStack _ViewStack;
  private final int[] _MessageList;
  private final BitSet _Set;
  private final SharedPreferences _Prefs;

  public RecordingTip(ClipManager recorder, SharedPreferences prefs) {
    this._ViewStack = new ViewStack(EVENT_COUNT + 1);
    this._MessageList = new int[EVENT_COUNT];
    this._Set = new BitSet(EVENT_COUNT);
    this._Prefs = prefs;

    _MessageList[TIP_BEFORE_START] = R.id.tip_before_start;
    _MessageList[TIP_PROGRESS] = R.id.tip_progress;
    _MessageList[TIP_RECORDING_CONTINUE] = R.id.tip_recording_continue;

    setLayout(R.layout.coach_mark_qupai_recorder);
    setAnchor(R.id.anchor);
    setAnchorReference(Gravity.CENTER);
    setAutoVisibility(false);
  }

  /**
   * A missing key reads as -1 and counts as enabled; only a stored 0, which onCreateView writes,
   * disables the tip.
   */
  public static boolean isEnabled(SharedPreferences prefs) {
    int state = prefs.getInt(PREF_STATE_SET, -1);
    return state != 0;
  }

  private boolean sendEvent(int index) {
    showMessageForEvent(index);
    return true;
  }

  @Override
  public void onClipChange(ClipManager project, Clip clip) {
    // The progress tip shows only while recording with at least one clip and before the minimum
    // duration is reached; later clip changes leave the current tip in place.
    if (project.isRecording() && project.getClipCount() > 0) {
      if (!project.isMinDurationReached()) {
        sendEvent(TIP_PROGRESS);
      }
    }
  }

  @Override
  public void onClipListChange(ClipManager recorder, int type) {
    // Type 0 shows the before-start tip and type 2 the continue tip; other types are ignored.
    switch (type) {
      case 0:
        sendEvent(TIP_BEFORE_START);
        break;
      case 2:
        sendEvent(TIP_RECORDING_CONTINUE);
        break;
      default:
    }
  }

  @Override
  public void onCreateView(final OverlayManager overlay, FrameLayout app) {
    overlay.getActivity();
    boolean left = true;

    setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    setLayoutGravity((left ? Gravity.TOP : Gravity.BOTTOM) | Gravity.LEFT);
    setLayoutReference((left ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL);
    super.onCreateView(overlay, app);

    // The default 7 (binary 111) sets all three event bits when nothing is stored; a stored 5
    // would set bits 0 and 2 only.
    int state = _Prefs.getInt(PREF_STATE_SET, 7);
    for (int i = 0; i < EVENT_COUNT; ++i) {
      if ((state & (1 << i)) > 0) {
        _Set.set(i);
      }
    }

    // every new session gets a tip
    _Prefs.edit().putInt(PREF_STATE_SET, 0).commit();

    // register each tip view with the view stack
    ViewGroup collection = (ViewGroup) getContentView();
    // showMessageForEvent later selects one of these children by the resource id held in
    // _MessageList.
    int count = collection.getChildCount();
    for (int i = 0; i < count; ++i) {
      _ViewStack.addView(collection.getChildAt(i));
    }
  }

  @Override
  public void onStart(OverlayManager overlay) {
    super.onStart(overlay);
    sendEvent(TIP_BEFORE_START);
  }

  public void showMessageForEvent(int index) {
    _ViewStack.setActiveViewID(_MessageList[index]);
  }

}
