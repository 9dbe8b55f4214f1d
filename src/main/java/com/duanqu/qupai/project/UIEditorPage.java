/*
 * Editor pages, stored by name. An unknown or null name read from JSON becomes FILTER_EFFECT
 * instead of failing.
 */
package com.duanqu.qupai.project;

import com.fasterxml.jackson.annotation.JsonCreator;

public enum UIEditorPage {
    FILTER_EFFECT, DIY_ANIMATION, CAPTION, MV, AUDIO_MIX;

    @JsonCreator
    public static UIEditorPage create(String value) {
        try {
            return UIEditorPage.valueOf(value);
        }
        catch (Throwable err) {
            return FILTER_EFFECT;
        }
    }

    /**
     * The index is the ordinal, so reordering constants changes the mapping, and an index out of
     * range throws.
     */
    public static UIEditorPage get (int index) {
        return values()[index];
    }

    public int index () {
        return ordinal();
    }
}
