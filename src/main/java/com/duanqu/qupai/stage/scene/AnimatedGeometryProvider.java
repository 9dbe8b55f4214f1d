/*
 * Per-frame vertex data for geometry that changes over time, with its buffers sized by setLayout.
 */
package com.duanqu.qupai.stage.scene;

public class AnimatedGeometryProvider implements GeometryProvider {

	public int vertexCount;

	public int vertexSize;

	public int frameCount;

	public byte[] timeData;

	public byte[] arrayData;

	public void setLayout(int mFrameCount, int mCount, int mSize){

		frameCount  = mFrameCount;
		vertexCount = mCount;
		vertexSize  = mSize;

		// One 4-byte float per frame, so 10 frames give 40 bytes. arrayData holds size × count ×
		// frames bytes.
		timeData = new byte[frameCount * (Float.SIZE / Byte.SIZE)];
		arrayData = new byte[vertexSize * vertexCount * frameCount];

	}

}
