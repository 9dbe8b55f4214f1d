/*
 * Jackson-mapped base for clips in a sound project, which carry a time range, a mix weight and a
 * group id.
 */
package com.duanqu.qupai.orch.project;

import com.fasterxml.jackson.annotation.JsonProperty;

public abstract class SoundClip {

    public static enum Kind {
        FileClip;
    }

    /**
     * Jackson exposes this as the JSON property "kind".
     */
    @JsonProperty
    abstract public Kind getKind();

    public long startTime;
    public long endTime;
    public float weight = 1;
    public int groupID=0;
}
