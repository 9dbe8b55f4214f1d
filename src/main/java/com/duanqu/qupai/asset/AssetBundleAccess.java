/*
 * Asks a bundle for the media URI string of its sound.mp3 entry.
 */
package com.duanqu.qupai.asset;

public class AssetBundleAccess {

	public static String getMVSound(AssetBundle bundle) {
		return bundle.getMediaURIString("sound.mp3");
	}

}
