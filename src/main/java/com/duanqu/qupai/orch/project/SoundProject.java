/*
 * Sound project holding its duration, sample rate and clip list.
 */
package com.duanqu.qupai.orch.project;

import java.util.ArrayList;

public class SoundProject {
    public long duration;
    public int sampleRate;
    public ArrayList<SoundClip> vClip;

    /**
     * The list is created on the first add, so vClip stays null until then.
     */
    public void addClip(SoundClip soundClip) {

        if(vClip == null)
            vClip = new ArrayList<SoundClip>();
        vClip.add(soundClip);
    }
}
