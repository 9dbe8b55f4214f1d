package com.duanqu.qupai.media;

/**
 * Integer image format codes used by this package.
 */
public class ImageFormat {
    public static final int RGBA = 1;
    /*
   * From android.graphics.ImageFormat (original names).
   */
    public static final int NV21 = 0x11;
}
