/*
 * Top-level scene: output size, timing, duration, pixel format and the root actor where name
 * lookups start.
 */
package com.duanqu.qupai.stage.scene;

public class Scene {

	public static final String FORMAT_RGBA = "rgba";
	public static final String FORMAT_NV12 = "nv12";

	public int     width;
	public int     height;
	public int     timeStep;
	public int     timeScale;
	public long    duration;

	public Actor root;

	public String format = FORMAT_NV12;

	public Actor findActor(String mName) {
		// With no root, every lookup returns null.
		if(null == root) return null;
		return root.findActor(mName);
	}

}
