package com.duanqu.qupai.quirks;

/**
 * Device-specific behaviours the media code asks about.
 */
public enum Quirk {
    CAMERA_COLOR_RANGE
}
