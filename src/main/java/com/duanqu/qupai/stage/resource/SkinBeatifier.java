/*
 * Parameter holder with a level and radius bound to JSON, plus float settings named skinRed,
 * skinBlue and sigma with fixed defaults.
 */
package com.duanqu.qupai.stage.resource;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SkinBeatifier {

    @JsonProperty
    public int level = 7;

    @JsonProperty
    public int radius;

    /**
     * 127 / 255 is about 0.498, a colour component scaled to the 0 to 1 range.
     */
    public float skinRed = 127/255.f;

    /**
     * 140 / 255 is about 0.549.
     */
    public float skinBlue = 140 / 255.f;

    public float sigma = 2.f;

    public SkinBeatifier() {
    }

    /**
     * All other fields keep their defaults.
     */
    public SkinBeatifier(int level, int radius) {

        this.level = level;

        this.radius = radius;
    }
}
