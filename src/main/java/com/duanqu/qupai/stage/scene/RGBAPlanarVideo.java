/*
 * Actor that plays the video in src, with an optional time remapper.
 */
package com.duanqu.qupai.stage.scene;

public class RGBAPlanarVideo extends Actor {

	public String src;

	public TimeRemapper timeRemapper;

}
