/*
 * Actor that plays one stream, chosen by index, from the video in src, with an optional blend mode
 * and time remapping.
 */
package com.duanqu.qupai.stage.scene;

import com.fasterxml.jackson.annotation.JsonInclude;

public final class VideoView extends Actor {

	public String src;

	public int streamIndex;

	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	public MaterialBlendMode blendMode;

	public TimeRemapper timeRemapper;

}
