/*
 * Small numeric helpers: rounding up to an alignment, clamping, the sign of a long, and the normal
 * density at x with mean zero.
 */
package com.duanqu.qupai.utils;

public class MathUtil
{
    public static int align2(int v, int align){

        // align must be a power of two for the mask to work; for v 5 and align 4 the mask is 3,
        // and (5 + 3) & ~3 gives 8.
        align -= 1;
        return (v + align) & ~align;

    }

    public static float clamp(float v, float min, float max){

        return Math.min(Math.max(v, min), max);

    }

    public static int signum(long v){

        if(v == 0){
            return 0;
        }else if(v < 0){
            return -1;
        }else{
            return +1;
        }

    }

    public static double gaussian(double sigma, double x){

        double s2 = sigma * sigma;

        return 1 / (sigma * Math.sqrt(2 * Math.PI)) * Math.exp(-(x * x) / (s2 * 2));

    }
}
