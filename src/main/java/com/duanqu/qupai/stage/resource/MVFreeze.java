/*
 * Holds a named list of freeze keyframes and turns them into scene objects. addAnimation attaches
 * a child actor group with one shader pass that samples the given texture. getTimeRemapper builds
 * time keys that hold playback on each frame marked as frozen.
 */
package com.duanqu.qupai.stage.resource;

import com.duanqu.qupai.stage.scene.ActorGroup;
import com.duanqu.qupai.stage.scene.MaterialBlendMode;
import com.duanqu.qupai.stage.scene.ShaderPass;
import com.duanqu.qupai.stage.scene.TextureProvider;
import com.duanqu.qupai.stage.scene.TimeRemapper;

import java.util.ArrayList;

/**
 * @hide
 */
public class MVFreeze {

    public String                name;

    public ArrayList<MVFreezeFrame> frames;

    /**
     * The new group draws with AnimatedBlit.vsh and Blit.fsh, samples texture as sTexture, and is
     * added under parent.
     */
    public void addAnimation(ActorGroup parent, TextureProvider texture, MaterialBlendMode blendMode, int cols, int rows, boolean reverse) {

        ActorGroup group = new ActorGroup();

        ShaderPass p = group.addPass();

        p.addVertexShader("AnimatedBlit.vsh");
        p.addFragmentShader("Blit.fsh");
        p.addTexture("sTexture", texture);

        parent.addChild(group);
    }

    /**
     * For every frozen frame that has a successor, adds a key spanning from that frame to the end
     * of the next one, with both output times pinned to the frozen frame. A frozen last frame adds
     * nothing.
     */
    public TimeRemapper getTimeRemapper() {

        TimeRemapper m = new TimeRemapper();

        for (int i = 0; i < frames.size(); ++i) {

            final MVFreezeFrame fi = frames.get(i);

            if ( ! fi.freeze) continue;

            if (i < frames.size() - 1) {
                final MVFreezeFrame fj = frames.get(i+1);

                // Example: a frozen frame at t = 30 followed by t = 59 gives the range 1.0 to 2.0
                // seconds, with both output times set to 1.0.
                m.addKey(fi.t / MVAnimation.FRAME_RATE,
                        (fj.t + 1) / MVAnimation.FRAME_RATE,
                        fi.t / MVAnimation.FRAME_RATE,
                        fi.t / MVAnimation.FRAME_RATE,
                        true);

            }
        }

        return m;
    }
}
