/*
 * Keeps an ordered, Jackson-serialized list of clips with an id and a volume. Clips are appended
 * and removed only at the end, and the track's duration in milliseconds is the sum of its clips'
 * durations.
 */
package com.duanqu.qupai.project;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * An ordered list of clips (the primary video track, or the "dubbing" audio track) and its volume.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Track {

    /**
     * Defaults to "", the value Project.getTrackByID compares ids against.
     */
    @JsonProperty
    public String id = "";
    @JsonProperty
    private ArrayList<Clip> clips = new ArrayList<Clip>();
    @JsonProperty
    private float volume = 1;

    public int getClipCount() {
        return clips.size();
    }

    public boolean isEmpty() {
        return clips.isEmpty();
    }

    public Clip getClip(int index) {
        return clips.get(index);
    }

    public Clip getLastClip() {
        return clips.isEmpty() ? null : clips.get(clips.size() - 1);
    }

    public void addClip(Clip clip) {
        clips.add(clip);
    }

    public Clip removeLastClip() {
        // Throws on an empty track, unlike getLastClip, which returns null.
        return clips.remove(clips.size() - 1);
    }

    public long getDurationMilli() {
        long sum = 0;
        for (Clip c : clips) sum += c.getDurationMilli();
        return sum;
    }

    public Iterable<Clip> getClipIterable() {
        // Returns the backing list itself, not a copy.
        return clips;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
