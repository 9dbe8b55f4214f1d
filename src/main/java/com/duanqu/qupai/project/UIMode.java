/*
 * UI modes stored by name. The names are case-sensitive, and an unknown or null name reads as
 * RECORDER instead of failing.
 */
package com.duanqu.qupai.project;

import com.fasterxml.jackson.annotation.JsonCreator;

public enum UIMode {
    RECORDER,
    EDITOR,
    Live,
    Photo;

    @JsonCreator
    public static UIMode create(String value) {
        try {
            return UIMode.valueOf(value);
        }
        catch (Throwable err) {
            return RECORDER;
        }
    }

}
