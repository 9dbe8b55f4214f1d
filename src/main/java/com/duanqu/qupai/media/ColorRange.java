package com.duanqu.qupai.media;

/**
 * Enumeration describing the different YUV color ranges
 * supported.
 */
public enum ColorRange {

    /**
     * Color range not specified.
     */
    UNSPECIFIED
            (0),
    /**
     * 220 levels (16...235) for Y and 225 levels (16...240) for UV (NTSC TV)
     */
    MPEG
            (1),
    /**
     * 256 levels (0...255) for Y and UV -- the JPEG style
     */
    JPEG
            (2);


    ColorRange(final int value) {
        this.value = value;
    }

    /**
     * Explicit integer code for each range (UNSPECIFIED 0, MPEG 1, JPEG 2), kept separate from
     * ordinal().
     */
    public final int value;
}
