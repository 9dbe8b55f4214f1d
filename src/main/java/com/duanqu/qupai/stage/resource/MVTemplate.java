/*
 * Template resource loaded from JSON, carrying canvas size, music metadata, effects, animations,
 * freezes and filters. validate checks the canvas size and resolves each effect's source
 * references. It then reorders effects so that every effect follows its sources, failing on a
 * cycle, and finally validates each animation. The content URI is stored separately through
 * setURI.
 */
package com.duanqu.qupai.stage.resource;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.net.URI;
import java.util.ArrayList;

public class MVTemplate implements Resource {

    private static final String TAG = "MVTemplate";
    public String music;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public ArrayList<MVEffect> effects;

    public ArrayList<Integer> musicId;
    public String musicName;
    public String musicIcon;
    public String name;

    public int width;
    public int height;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public float[] time;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public ArrayList<MVFreeze> freeze;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public ArrayList<MVAnimation> animations;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public ArrayList<MVFilter> filters;
    public String icon;
    public String sound;

    public MVTemplate() {
        // The canvas defaults to 480 by 480 when the JSON leaves the size out.
        width = height = 480;
    }

    /**
     * Depth-first visit that marks a node -1 while descending into its sources and 1 when done,
     * then appends it to effects, so sources always land before their dependents. Reaching a -1
     * node again means a cycle and fails the whole sort.
     */
    private boolean topoVisit(MVEffect eff) {
        // topology sort.
        if (eff.topoMark < 0) {
            Log.e(TAG, "MVEffect graph is not a DAG: invalid node found:" + eff.eid);
            return false;
        }
        if (eff.topoMark > 0) return true;

        eff.topoMark = -1;
        for (MVEffect src : eff.src) {
            if ( ! topoVisit(src) ) return false;
        }
        eff.topoMark = 1;
        effects.add(eff);

        return true;
    }

    private URI _ContentURI;

    public URI getURI() {
        return _ContentURI;
    }

    @Override
    public void setURI(URI uri) {
        _ContentURI = uri;
    }

    @Override
    public boolean validate() {
        if (width == 0 || height == 0) {
            Log.e(TAG, "invalid canvas size: " + width + ", " + height);
            return false;
        }

        // References must be resolved first, because the sort walks eff.src.
        for (MVEffect eff : effects) {
            eff.resolve(effects);
        }

        // topology sort.
        final ArrayList<MVEffect> plain = effects;
        // effects is rebuilt in sorted order. topoVisit appends to the new list while the loop
        // walks the old one, and it relies on each topoMark starting at 0.
        effects = new ArrayList<MVEffect>();

        for (MVEffect e : plain) {
            if ( ! topoVisit(e)) return false;
        }

        if (animations != null) {
            for (MVAnimation a : animations) {
                if (! a.validate() ) return false;
            }
        }

        return true;
    }
}
