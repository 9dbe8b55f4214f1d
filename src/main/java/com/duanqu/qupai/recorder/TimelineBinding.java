/*
 * Keeps the recording timeline's row of clip bars and its underlay in step with the ClipManager
 * each time update is called. Both layouts use the maximum duration as their weight sum, so each
 * child's weight becomes its share of the timeline width. The bar list is grown or shrunk to one
 * bar per clip before the weights are set.
 */
package com.duanqu.qupai.recorder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.duanqu.qupai.project.Clip;
import com.duanqu.qupai.sdk.R;

/**
 * The recording timeline: one bar per clip, sized by its share of the maximum duration, with the
 * minimum duration marked. A selected (about to be deleted) clip shows activated.
 */
class TimelineBinding {

    private final ClipManager _ClipManager;
    private final LinearLayout _ClipList;
    private final LinearLayout _Underlay;
    private final View _MinSpacer;

    TimelineBinding(View root, ClipManager clipManager) {
        _ClipManager = clipManager;
        _ClipList = (LinearLayout) root.findViewById(R.id.clip_list);
        _Underlay = (LinearLayout) root.findViewById(R.id.timeline_underlay);
        _MinSpacer = root.findViewById(R.id.min_capture_duration_spacer);
    }

    public void update() {
        // Clamped to 1 so a zero maximum still gives a positive weight sum; e.g. with a maximum of
        // 10000, a clip of 2500 gets a quarter of the width.
        int max = Math.max(_ClipManager.getMaxDuration(), 1);
        _Underlay.setWeightSum(max);
        ((LinearLayout.LayoutParams) _MinSpacer.getLayoutParams()).weight = _ClipManager.getMinDuration();
        // A weight changed on existing LayoutParams takes effect only after a layout pass, so
        // requestLayout is needed here and again after the bar loop.
        _MinSpacer.requestLayout();

        _ClipList.setWeightSum(max);
        // Surplus bars are removed from the end and missing ones appended with zero width, so
        // their weight alone sets their size.
        int count = _ClipManager.getClipCount();
        while (_ClipList.getChildCount() > count) _ClipList.removeViewAt(_ClipList.getChildCount() - 1);
        while (_ClipList.getChildCount() < count) {
            View bar = new View(_ClipList.getContext());
            bar.setBackgroundResource(R.drawable.theme_default_qupai_recorder_timeline_clip);
            _ClipList.addView(bar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < count; i++) {
            Clip clip = _ClipManager.getClip(i);
            // A null clip gets weight 0 and is never activated, and only a SELECTED clip shows
            // activated.
            View bar = _ClipList.getChildAt(i);
            ((LinearLayout.LayoutParams) bar.getLayoutParams()).weight = clip == null ? 0 : clip.getDurationMilli();
            bar.setActivated(clip != null && clip.getState() == Clip.State.SELECTED);
        }
        _ClipList.requestLayout();
    }
}
