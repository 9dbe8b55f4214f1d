/*
 * Averages the absolute values of 16-bit samples over absolute indices without moving the buffer's
 * position. The range must be non-empty, because the sum is divided by its length.
 */
package com.duanqu.qupai.media;

import java.nio.ShortBuffer;

public final class AudioSampleUtil {

    public static int getAmplitude(final ShortBuffer buf) {
        return getAmplitude(buf, buf.position(), buf.limit());
    }

    public static int getAmplitude(final ShortBuffer buf, final int begin, final int end) {
        int amp = 0;

        for (int i = begin; i < end; ++i) {
            amp += Math.abs(buf.get(i));
        }

        amp /= end - begin;

        return amp;
    }
}
