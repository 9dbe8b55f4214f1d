/*
 * Holds one detected face as three key points in keyPoint: left eye x,y at indices 0-1, right eye
 * x,y at 2-3, and mouth x,y at 4-5. From them it derives a face centre, two extents and a tilt.
 * The centre is the foot of the perpendicular dropped from the mouth onto the eye line. getXWidth,
 * getYHeight and getRotation all start from that centre, so each call recomputes everything from
 * keyPoint.
 */
package com.duanqu.qupai.face;

import java.util.Arrays;

public class Face {
    // 保存关键点坐标
    public final float[] keyPoint = new float[6];
    public int id;

    // 宽高
    public int width;
    public int height;

    // 以下三个是根据脸部的关键点坐标计算得出的
    public float getCenterX() {
        // x0,y0 为左眼坐标点
        float x0 = keyPoint[0], y0 = keyPoint[1];
        // x1,y1 为右眼坐标点
        float x1 = keyPoint[2], y1 = keyPoint[3];
        // x2,y2 为嘴巴坐标点
        float x2 = keyPoint[4], y2 = keyPoint[5];

        // 双眼在同一水平线时，中心点的X坐标即为嘴巴的X坐标
        if (y0 - y1 == 0) {
            // With level eyes the eye line is horizontal, so the foot is (mouth x, eye y), and the
            // else branch's division by y0 - y1 = 0 is avoided. For example, eyes (0,0),(2,0) and
            // mouth (1,3) give a centre of (1,0).
            return x2;
        } else { // 左眼与右眼XY坐标存在偏差时，面部圆心点为过嘴巴点且垂直于眼部直线的交点
            // 垂直于双眼连线的直线斜率 a 与截距 b
            float a = -1 * (x0 - x1) / (y0 - y1);
            float b = -1 * x0 - a * y0;
            // 中心点X坐标
            float centerX = (x2 * a * a - a * y2 - b)
                    / (1 + a * a);
            // 中心点Y坐标
            float centerY = (x2 * (-1 * a) + y2 - a * b)
                    / (1 + a * a);
            // For eyes (0,0),(2,2) and mouth (0,2): a = -1 and b = 0, so centerX = (0 + 2 - 0) / 2
            // = 1, matching the foot (1,1) on the line y = x.
            return centerX;
        }
    }

    public float getCenterY() {
        // x0,y0 为左眼坐标点
        float x0 = keyPoint[0], y0 = keyPoint[1];
        // x1,y1 为右眼坐标点
        float x1 = keyPoint[2], y1 = keyPoint[3];
        // x2,y2 为嘴巴坐标点
        float x2 = keyPoint[4], y2 = keyPoint[5];

        // 双眼在同一水平线时，中心点的Y坐标即为眼睛的Y坐标
        if (y0 - y1 == 0) {
            return y0;
        } else { // 左眼与右眼XY坐标存在偏差时，面部圆心点为过嘴巴点且垂直于眼部直线的交点
            // 垂直于双眼连线的直线斜率 a 与截距 b
            float a = -1 * (x0 - x1) / (y0 - y1);
            float b = -1 * x0 - a * y0;
            // Y坐标
            float centerY = (x2 * (-1 * a) + y2 - a * b)
                    / (1 + a * a);
            return centerY;
        }
    }

    // 脸部的旋转角度
    public float getRotation() {
        // Math.asin返回的是弧度值。
        return (float) Math.asin(-1 * (keyPoint[3] - getCenterY()) / getXWidth());
    }

    // 中心点与右眼的距离
    public float getXWidth() {
        // With eyes (0,0),(2,0) and mouth (1,3), the centre is (1,0), so this returns 1 and
        // getYHeight returns 3. getRotation then gives asin(0) = 0.
        return (float) Math.hypot(getCenterX() - keyPoint[2], getCenterY() - keyPoint[3]);
    }

    // 中心点与嘴巴的距离
    public float getYHeight() {
        return (float) Math.hypot(getCenterX() - keyPoint[4], getCenterY() - keyPoint[5]);
    }


    @Override
    public String toString() {
        return "Face{" +
                "keyPoint=" + Arrays.toString(keyPoint) +
                ", id=" + id +
                '}';
    }
}
