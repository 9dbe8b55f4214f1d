/*
 * Actor that shows the image at the path in src.
 */
package com.duanqu.qupai.stage.scene;

public class ImageView extends Actor {

	public String src;

}
