/*
 * Converts between nanoseconds and milliseconds or seconds by floating-point scaling;
 * secondsToNanos truncates toward zero.
 */
package com.duanqu.qupai.media;

public class TimeUnitUtil {

    public static double nanosToMilliseconds(long nanos) {
        return nanos / 1e6;
    }

    public static float nanosToSeconds(long nanos) {
        return (float) (nanos / 1e9);
    }

    public static long secondsToNanos(float seconds) {
        return (long) (seconds * 1e9);
    }
}
