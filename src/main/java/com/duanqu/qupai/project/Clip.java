/*
 * Describes one source clip of a project (its file path, media type, frame size, skin-beautifier
 * data, display matrix and duration) as a Jackson-mapped object. Auto-detection is turned off, so
 * only members marked with JsonProperty are read or written. Duration is kept in nanoseconds, and
 * legacy "duration" input in milliseconds is converted on read. The clip's state lives only at
 * runtime, and validate checks that the file exists and that a video has a positive duration.
 */
package com.duanqu.qupai.project;

import android.graphics.Matrix;

import com.duanqu.qupai.stage.resource.SkinBeatifier;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.net.MediaType;

import java.io.File;
import java.util.concurrent.TimeUnit;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
		getterVisibility = JsonAutoDetect.Visibility.NONE,
		isGetterVisibility = JsonAutoDetect.Visibility.NONE,
		setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Clip {
	@JsonProperty("src")
	public String src;
	@JsonProperty
	public MediaType mediaType = MediaType.ANY_VIDEO_TYPE;
	@JsonProperty
	public int width = 480;
	@JsonProperty
	public int height = 480;
	@JsonProperty("skinBeautifier")
	public SkinBeatifier skinBeautifier; //美肤相关数据

	private transient State _State = State.READY;
	private long _DurationNano;

	/**
	 * Final and never replaced, so setDisplayMatrix copies values into it; a reference obtained
	 * from getDisplayMatrix() keeps seeing later changes.
	 */
	private final Matrix _DisplayMatrix = new Matrix();

	@JsonProperty("displayMatrix")
	public void setDisplayMatrix(Matrix dm) {
		// Android's Matrix.set(null) resets to identity, so a null "displayMatrix" leaves an
		// identity transform.
		_DisplayMatrix.set(dm);
	}

	@JsonProperty("displayMatrix")
	public Matrix getDisplayMatrix() {
		// Returns the internal instance, so caller edits change the clip; use
		// getDisplayMatrix(Matrix) to get a copy instead.
		return _DisplayMatrix;
	}

	public void getDisplayMatrix(Matrix dm) {
		dm.set(_DisplayMatrix);
	}

	@JsonProperty("durationNano")
	public void setDurationNano(long durationNano) {
		_DurationNano = durationNano;
	}

	@JsonProperty("durationNano")
	public long getDurationNano() {
		return _DurationNano;
	}

	@JsonProperty("duration")
	@Deprecated
	public void setDurationMilli(long durationMilli) {
		// Maps the old millisecond field onto nanoseconds, e.g. 1500 ms becomes 1,500,000,000 ns.
		_DurationNano = TimeUnit.MILLISECONDS.toNanos(durationMilli);
	}

	@JsonIgnore
	@Deprecated
	public long getDurationMilli() {
		// Conversion truncates, e.g. 1,999,999 ns gives 1 ms.
		return TimeUnit.NANOSECONDS.toMillis(_DurationNano);
	}

	@Deprecated
	public boolean getMirrored() {
		return false;
	}

	@Deprecated
	public int getRotation() {
		return 0;
	}

	public State getState() { return _State; }

	public void setState(State state) { _State = state; }

	public String toString() {
		return "[videoFile:" + src + ", durationNano:" + _DurationNano + "]";
	}

	public boolean validate() {
		// new File(null) throws NullPointerException, so src must be set before validating.
		if (!new File(src).exists()) return false;
		// Images pass with a zero duration; only videos need a positive one.
		if (isVideo() && getDurationNano() <= 0) return false;

		return true;
	}

	public boolean isVideo() {
		return mediaType.is(MediaType.ANY_VIDEO_TYPE);
	}

	public boolean isImage() {
		return mediaType.is(MediaType.ANY_IMAGE_TYPE);
	}

	public static enum State {
		CAPTURING,
		READY,
		COMPLETED,
		SELECTED,
	}
}
