package com.duanqu.qupai.stage.resource;

/**
 * @hide
 */
public class MVFrame {

    public float t; // 第几帧，从0开始

    /**
     * A frame left at 100 does not make its track translucent; any value below 100 does.
     */
    public float alpha = 100;

    public float a;   // 旋转的角度
    public float fx;  // 使用这一帧是裁切的区域
    public float fy;  // 使用这一帧是裁切的区域
    public float w;   // 裁切区域缩放的比例
    public float h;   // 裁切区域缩放的比例
    public float fw;  // 裁切区域的宽度
    public float fh;  // 裁切区域的高度
    public float y;   // 对齐master后 移到 窗口的偏移
    public float x;   // 对齐master后 移到 窗口的偏移
    public float cy;  // 对齐master后 移到 窗口的偏移
    public float cx;  // 对齐master后 移到 窗口的偏移

    public String filter;

    public String track; // 轨道

    /**
     * Uses exact float equality. A frame passes only with no rotation, zero crop offset, unit
     * scale, a crop equal to the given size, and offsets at half a dimension. For 480x480, all
     * four offsets must be 240. Alpha and filter are not compared.
     */
    public boolean isTrivial(float width, float height) {
        return this.a == 0 && this.fx == 0 && this.fy == 0
                && this.w == 1 && this.h == 1
                && this.fw == width && this.fh == height
                && this.cx == width / 2 && this.cy == height / 2
                && this.x == width / 2 && this.y == height / 2;
    }
}
