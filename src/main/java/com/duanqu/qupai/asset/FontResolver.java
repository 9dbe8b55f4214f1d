/*
 * Declares font lookups by id: a Typeface by font id or theme id, a boolean check per id, and
 * saving, reading and removing a font id and type stored per id.
 */
package com.duanqu.qupai.asset;

import android.graphics.Typeface;

public interface FontResolver {

    Typeface getTypefaceByFont(long font_id);

    Typeface getTypeface(long theme_id);

    boolean isFontExit(long id);

    void saveFontString(Long id, Long fontId, Integer type);

    long getFontIdValue(long id);

    int getFontType(long id);

    void removeFontById(Long id);
}
