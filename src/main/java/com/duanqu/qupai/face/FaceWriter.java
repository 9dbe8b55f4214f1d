/*
 * Maps camera faces through a matrix into Face objects, then consumes them.
 */
package com.duanqu.qupai.face;

import android.graphics.Matrix;
import android.hardware.Camera;

/**
 * 对人脸信息进行转换和写入。
 */
public interface FaceWriter {

    Face[] transform(Matrix transform, Camera.Face[] sourceFaces);

    void write(Face[] faces);
}
