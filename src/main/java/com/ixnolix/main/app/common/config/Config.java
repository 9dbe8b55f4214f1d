/*
 * Shared compile-time constants: gender codes 1 and 2, a 100 MB cache size, a record request code,
 * default video encoding options, and a minimum and maximum duration pair.
 */
package com.ixnolix.main.app.common.config;

public interface Config {

    int GENDER_BOY = 1;

    int GENDER_GIRL = 2;

    /**
     * 100MB
     */
    int cacheSize100MegaBytes = 100 * 1024 * 1024;

    int QUPAI_RECORD_REQUEST = 5;

    int DEFAULT_VIDEO_LEVEL = 30;
    String DEFAULT_VIDEO_MOV_FLAGS_KEY = "movflags";
    String DEFAULT_VIDEO_MOV_FLAGS_VALUE = "+faststart";
    String DEFAULT_VIDEO_Preset = "faster";
    int DEFAULT_BITRATE =600*1000;
    int DEFAULT_VIDEO_RATE_CRF = 6;
    String DEFAULT_VIDEO_TUNE = "zerolatency";

    /**
     * 默认最短时长
     */
    int DEFAULT_DURATION_LIMIT_MIN = 3;

    /**
     * 默认最大时长
     */
    int DEFAULT_DURATION_MAX_LIMIT = 10;
}
