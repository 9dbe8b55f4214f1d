/*
 * Updates the time balloon over the timeline on every clip change and clip-list change,
 * registering itself with the RecorderBinding for both. Each update writes the recorded time in
 * seconds and moves the balloon to the recorded fraction of the maximum.
 */
package com.duanqu.qupai.recorder;

import android.widget.TextView;

import com.duanqu.qupai.project.Clip;
import com.duanqu.qupai.sdk.R;

/**
 * The balloon over the timeline telling the recorded time, placed at the recorded fraction.
 */
class TimelineTimeBinding implements ClipManager.OnClipChangeListener, ClipManager.Listener {

    private final TimelineTimeLayout _Layout;
    private final TextView _Text;

    TimelineTimeBinding(TimelineTimeLayout layout, RecorderBinding binding) {
        _Layout = layout;
        _Text = (TextView) layout.getChildAt(0);
        binding.addClipChangeListener(this);
        binding.addListener(this);
    }

    private void update(ClipManager clips) {
        int max = Math.max(clips.getMaxDuration(), 1);
        int duration = clips.getDuration();
        _Text.setText(_Text.getResources().getString(R.string.qupai_recorder_timeline_time_format, duration / 1000f));
        // E.g. 12000 recorded against a maximum of 10000 gives 1.2, clamped to 1 so the balloon
        // stays at the end.
        _Layout.setProgress(Math.min(1f, duration / (float) max));
    }

    @Override
    public void onClipChange(ClipManager clips, Clip clip) {
        update(clips);
    }

    @Override
    public void onClipListChange(ClipManager clips, int event) {
        update(clips);
    }
}
