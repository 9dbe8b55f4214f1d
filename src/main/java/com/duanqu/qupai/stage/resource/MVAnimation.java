/*
 * Holds the keyframes of a named animation as loaded from a template. On validate, it groups them
 * by track name into Track objects. Each Track converts frame numbers into seconds using
 * FRAME_RATE and records whether any frame is partly transparent. getTrack and getTrackList return
 * data only after validate has succeeded; before that, both backing fields are null.
 */
package com.duanqu.qupai.stage.resource;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MVAnimation {
    private static final String TAG = "MVAnimation";

    /**
     * Fixed view of one track's frames, built only from lists that validate has checked hold at
     * least two frames.
     */
    public static class Track {
        public final MVFrame[] frames;
        // time, sec
        public final double inPoint;
        public final double outPoint;

        public final String filter;

        public final boolean translucent;

        public Track(ArrayList<MVFrame> frames) {
            this.frames = frames.toArray(new MVFrame[0]);

            this.translucent = isTranslucent(this.frames);

            // Frame numbers become seconds, so a first frame of 30 gives an in point of 1.0.
            this.inPoint = this.frames[0].t / FRAME_RATE;
            // The out point is the end of the last frame, so a last frame of 59 gives (59 + 1) /
            // 30 = 2.0 seconds.
            this.outPoint = (this.frames[this.frames.length - 1].t + 1.0f) / FRAME_RATE;

            // The filter name is taken from the first frame only.
            this.filter = this.frames[0].filter;
        }

        /**
         * True if any frame has alpha below 100, which is the fully opaque default of MVFrame.
         */
        private static boolean isTranslucent(MVFrame[] frames) {
            for (MVFrame f : frames) {
                if (f.alpha < 100.0) {
                    return true;
                }
            }
            return false;
        }
    }

    private HashMap<String, Track> _TrackMap;

    public Track getTrack(String id) {
        return _TrackMap.get(id);
    }

    /**
     * Track names in ascending order, filled by validate.
     */
    private String[] _TrackList;

    public String[] getTrackList() {
        return _TrackList;
    }

    /**
     * Looks at the raw frame list, not the tracks. A null list counts as trivial; otherwise
     * exactly two frames are required. A null entry among those two also counts as trivial; if
     * neither is null, both must pass MVFrame.isTrivial for this canvas size.
     */
    public boolean isTrivial(float width, float height) {
        if (this.frames == null) {
            return true;
        }

        if (this.frames.size() != 2) {
            return false;
        }

        MVFrame in = this.frames.get(0);
        MVFrame out = this.frames.get(1);
        if (in == null || out == null) {
            return true;
        }

        return in.isTrivial(width, height) && out.isTrivial(width, height);
    }

    /**
     * Frame numbers in t are divided by this to get seconds.
     */
    public static final int FRAME_RATE = 30; // fps

    public String name;
    public ArrayList<MVFrame> frames;

    /**
     * Returns false if frames is missing or if any track has fewer than two frames. _TrackList and
     * _TrackMap are replaced only on success.
     */
    public boolean validate() {
        if (frames == null) {
            Log.e(TAG, "no animation frames");
            return false;
        }

        HashMap<String, ArrayList<MVFrame>> map = new HashMap<String, ArrayList<MVFrame>>();
        for (MVFrame frame : frames) {
            // This local list shadows the frames field; it collects one track's frames in their
            // original order.
            ArrayList<MVFrame> frames = map.get(frame.track);
            if (frames == null) {
                frames = new ArrayList<MVFrame>();
                map.put(frame.track, frames);
            }
            frames.add(frame);
        }

        for (Map.Entry<String, ArrayList<MVFrame>> entry : map.entrySet()) {
            if (entry.getValue().size() < 2) {
                Log.e(TAG, "track size too small: " + entry.getKey());
                return false;
            }
        }

        _TrackList = map.keySet().toArray(new String[0]);
        // Sorting gives getTrackList a stable order, which HashMap key order alone does not.
        Arrays.sort(_TrackList);
        _TrackMap = new HashMap<String, Track>();
        for (String id : _TrackList) {
            _TrackMap.put(id, new Track(map.get(id)));
        }

        return true;
    }
}
