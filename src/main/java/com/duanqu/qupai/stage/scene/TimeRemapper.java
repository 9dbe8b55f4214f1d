/*
 * Ordered list of time-mapping keys, each tying a start and end time to an in and out point plus a
 * stretch flag.
 */
package com.duanqu.qupai.stage.scene;

import java.util.ArrayList;

public class TimeRemapper extends ArrayList<TimeRemapper.Key> {

	public static class Key {
		public double startTime;
		public double endTime;
		public double inPoint;
		public double outPoint;

		public boolean stretch;
	}

	public void addKey(double mStart, double mEnd, float mIn, float mOut, boolean mLoop){
		Key k= new Key();
		k.startTime =    mStart;
		k.endTime   = mEnd;
		// The float in and out points widen to double, and mLoop is stored as stretch.
		k.inPoint = mIn;
		k.outPoint = mOut;
		k.stretch  = mLoop;
		this.add(k);
	}

}
