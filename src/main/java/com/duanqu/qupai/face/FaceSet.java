/*
 * Groups the faces found in one frame with that frame's timestamp and picks faces out of the
 * array, either by the largest product of getXWidth and getYHeight or by id. Every method treats a
 * null or empty faces array as no faces.
 */
package com.duanqu.qupai.face;

import java.util.Arrays;

/**
 * 单帧中的多张脸部信息。
 */
public class FaceSet {
    // 脸部关键点信息 的 数组
    public Face[] faces;
    // 该帧的时间戳
    public long timeNano;

    // 获取最大的脸
    public Face findBigFace() {
        Face bigFace = null;

        float w;
        float h;
        float s;
        float maxBigFaceValue = 0.0f;
        if (faces != null && faces.length != 0) {
            for (Face face : faces) {
                w = face.getXWidth();
                h = face.getYHeight();
                s = w * h;
                // The comparison is strictly greater, starting from 0. On a tie the earlier face
                // wins, and if every product is 0 the result stays null.
                if (s > maxBigFaceValue) {
                    bigFace = face;
                    maxBigFaceValue = s;
                }
            }
        }
        return bigFace;
    }

    public Face findFaceByID(int id) {
        // 检查是否存在人脸信息
        if (faces == null || faces.length == 0) {
            return null;
        } else {
            for (Face face : faces) {
                if (face.id == id) {
                    return face;
                }
            }
            return null;
        }
    }

    // 获取人脸的数量
    public int getFaceCount() {
        return faces == null || faces.length == 0 ? 0 : faces.length;
    }

    @Override
    public String toString() {
        return "FaceSet{" +
                "timeNano=" + timeNano +
                ", faces=" + Arrays.toString(faces) +
                '}';
    }
}
