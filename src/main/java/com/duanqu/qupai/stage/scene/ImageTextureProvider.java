/*
 * Texture source whose URL is the image path it was built with.
 */
package com.duanqu.qupai.stage.scene;

public class ImageTextureProvider extends TextureProvider {

	public String src;

	public ImageTextureProvider(String mPath) {
		src = mPath;
	}

	@Override
	public String getURL() {
		return src;
	}

}
