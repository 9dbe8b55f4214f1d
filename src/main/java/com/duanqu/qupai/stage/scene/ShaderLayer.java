/*
 * Named render target with a width and height.
 */
package com.duanqu.qupai.stage.scene;

public class ShaderLayer {

	public int width;
	public int height;

	public String name;
	public ShaderLayer(){
		// The default name is the identity hash in hex, which isn't guaranteed unique.
		name = Long.toHexString(System.identityHashCode(this));
	}

	public ShaderLayer(String name) {
		this.name = name;
	}

}
