/*
 * Immutable pair of a typeface, possibly null, and a flag for synthetic bold; the shorter
 * constructors default these to null and false.
 */
package com.duanqu.qupai.stage;

import android.graphics.Typeface;

public class TypefaceConfig {

    final public Typeface typeface;

    final public boolean fakeBold;

    public TypefaceConfig() {

        this(null);
    }

    public TypefaceConfig(final Typeface typeface) {

        this(typeface, false);
    }

    public TypefaceConfig(final Typeface typeface, final boolean bold) {

        this.typeface = typeface;
        this.fakeBold = bold;
    }
}
