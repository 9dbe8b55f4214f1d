/*
 * Maps a strength value to a palette level 1..7 and a blur radius 1..4, both stepping every 16
 * units.
 */
package com.duanqu.qupai.render;

/**
 * 磨皮设置一个1-7档位的效果，档位越高，效果越明显
 */
public class BeautySkinTool {

    private static final int[] mBlurRadius2Level  = new int[]{
            1,1,2,3,3,3,4};// 记录从磨皮档位[1,7]到磨皮程度(高斯半径[1,4])的映射表
    public static int getBeautyLevel(int progress) {
        int level = (progress / 16)+1;// progress取值范围如果为[0,100]的话, 需要增加一个判断,不能溢出
        if (level < 1) {
            return 1;
        } else if (level > 7) {
            return 7;
        }
        return level;
    }

    /**
     * Progress 50 gives index 50/16 = 3 and so radius 3, while getBeautyLevel gives 4.
     */
    public static int getBeautyRadius(int progress) {
        int level = progress / 16;
        if (level > 6) {
            level = 6;
        }

        if (level > 6) {// 取值范围为[0,6]
            return mBlurRadius2Level[6];
        } else if (level < 0) {// 判断是否溢出
            return mBlurRadius2Level[0];
        }
        return mBlurRadius2Level[level];
    }
}
