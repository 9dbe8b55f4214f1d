/*
 * Serializable holder for begin and end times, their minimum and maximum bounds, and an integer
 * shrink value.
 */
package com.duanqu.qupai.bean;

import java.io.Serializable;

public class FrameTime implements Serializable{
	private static final long serialVersionUID = 7821490823848983173L;
	public float beginTime;
    public float endTime;
    public float minTime;
    public float maxTime;
    public int shrink;
}
