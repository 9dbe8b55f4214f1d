/*
 * Receives Android camera faces, logs each one, and passes them with a display matrix to an
 * optional FaceWriter, which transforms and then writes them. The matrix is built only in the
 * constructor, from the preview size and frame.
 */
package com.duanqu.qupai.face.impl;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.Log;

import com.duanqu.qupai.android.camera.FaceReceiver;
import com.duanqu.qupai.face.Face;
import com.duanqu.qupai.face.FaceWriter;

public class FaceDetectSource implements FaceReceiver {
    public static final String TAG = "FaceDetectSource";

    private Matrix _DisplayMatrix = new Matrix();

    private FaceWriter _Writer;


    public FaceDetectSource(int previewWidth, int previewHeight, RectF previewFrame) {
        // 将相机的人脸坐标映射到预览画面坐标：先缩放，再平移
        _DisplayMatrix.postScale(
                previewWidth / 2000.F, previewHeight / 2000.F);
        // Camera face coordinates span -1000..1000. For a width of 1280 the scale is 0.64 and the
        // shift is 640, so -1000 maps to 0 and 1000 maps to 1280.
        _DisplayMatrix.postTranslate(previewWidth / 2.F, previewHeight / 2.F);

        // This shift makes positions relative to previewFrame's top-left corner.
        _DisplayMatrix.postTranslate(-1 * previewFrame.left, -1 * previewFrame.top);
    }

    @Override
    public void write(Camera.Face[] srcFaces) {
        Face[] destFaces;

        // Requires srcFaces non-null; leftEye, rightEye and mouth may be null and are then logged
        // as null.
        for(Camera.Face srcFace : srcFaces) {
            Log.d(TAG, "id: " + srcFace.id);
            Log.d(TAG, "leftEye pos: " + srcFace.leftEye);
            Log.d(TAG, "rightEye pos: " + srcFace.rightEye);
            Log.d(TAG, "mouth pos: " + srcFace.mouth);
            Log.d(TAG, "score: " + srcFace.score);
        }

        // With no writer set, the faces are only logged and then dropped.
        if(this._Writer != null){
            destFaces = _Writer.transform(_DisplayMatrix, srcFaces);
            _Writer.write(destFaces);
        }

    }

    public void setFaceWriter(FaceWriter writer) {
        this._Writer = writer;
    }
}
