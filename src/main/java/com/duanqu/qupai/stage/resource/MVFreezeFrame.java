/*
 * One freeze keyframe: a frame number t, whether playback is held there, and a value ft.
 */
package com.duanqu.qupai.stage.resource;

/**
 * @hide
 */
public class MVFreezeFrame {

    public float t;
    public boolean freeze;
    public float ft;
}
