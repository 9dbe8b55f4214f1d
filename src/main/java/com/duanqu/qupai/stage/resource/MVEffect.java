/*
 * Describes one node of an effect graph: its id, info, filter, and the ids of the effects it takes
 * input from. Source ids arrive through JSON as a comma-separated "src" string and are turned into
 * object references by resolve. After that, MVTemplate sorts the graph using topoMark.
 */
package com.duanqu.qupai.stage.resource;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class MVEffect {
    public int eid;

    public String range;
    public MVEffectInfo info;
    public String filterName;

    /**
     * Ids parsed from the "src" JSON property; null when the property is empty.
     */
    private int[] sourceIDList;
    public MVEffect[] src;
    public String video;

    /**
     * The value 0 means unvisited, -1 being visited, and 1 done, as used by MVTemplate.topoVisit.
     */
    public int topoMark; // dirty bit, for sorting

    /**
     * Each id is matched against every effect's eid, so with duplicate eids the last match wins
     * and an unknown id leaves a null slot. Without ids, src becomes an empty array rather than
     * null.
     */
    public void resolve(ArrayList<MVEffect> effects) {
        if (sourceIDList == null) {
            src = new MVEffect[0];
        } else {
            src = new MVEffect[sourceIDList.length];
            for (int j = 0; j < sourceIDList.length; ++j) {
                for (MVEffect e : effects) {
                    if (e.eid == sourceIDList[j]) {
                        src[j] = e;
                    }
                }
            }
        }
    }

    @JsonProperty("src")
    public void setSourceList(String src) {
        if (TextUtils.isEmpty(src)) {
            sourceIDList = null;
        } else {
            // Example: "3,7" yields [3, 7], while a space as in "3, 7" makes Integer.parseInt
            // throw NumberFormatException.
            String[] parts = src.split(",");
            sourceIDList = new int[parts.length];
            for (int j = 0; j < parts.length; ++j) {
                sourceIDList[j] = Integer.parseInt(parts[j]);
            }
        }
    }
}
