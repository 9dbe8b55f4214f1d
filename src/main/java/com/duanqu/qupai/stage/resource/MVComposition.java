/*
 * Plain data for one composition slot: its index, timing values, and a dynamic mode where -1
 * extends backward, +1 extends forward and 0 means no extension.
 */
package com.duanqu.qupai.stage.resource;

public class MVComposition {

    public static int DYNAMIC_EXTEND_NONE       = 0;
    public static final int DYNAMIC_EXTEND_BACKWARD = -1;
    public static final int DYNAMIC_EXTEND_FORWARD  = +1;

    public int       index;
    public float     at_time;
    public float     apply_st;
    public float     apply_et;
    public float     duration;
    public int       dynamic; // determine how to extend this composition.
}
