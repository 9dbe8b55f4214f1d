/*
 * Animates one property through time-value keys, which are held in a list created on the first
 * addKey.
 */
package com.duanqu.qupai.stage.scene;

import java.util.ArrayList;

public final class PropertyAnimation extends Animation {

	public PropertyID property;

	public ArrayList<Key> vKey;

	public void addKey(double mTime, Object value){

		if(null == vKey){
			vKey = new ArrayList<Key>();
		}

		// Keys keep call order, with no sorting or removal of duplicates.
		vKey.add(new Key(mTime, value));

	}

	public PropertyAnimation(PropertyID mID){
		property = mID;
	}

	@Override
	public Kind getKind() {
		return Kind.PropertyAnimation;
	}

}
