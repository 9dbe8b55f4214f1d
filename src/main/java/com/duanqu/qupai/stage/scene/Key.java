/*
 * Pairs a time with an untyped value, as one animation keyframe.
 */
package com.duanqu.qupai.stage.scene;

public  class Key {
	public double time;
	public Object value;

	public Key(double mTime, Object mValue){
		time  = mTime;
		value = mValue;
	}
}
