/*
 * Abstract base that turns a URI string into a Bitmap or a TypefaceConfig, with subclasses
 * supplying both lookups.
 */
package com.duanqu.qupai.asset;

import android.graphics.Bitmap;

import com.duanqu.qupai.stage.TypefaceConfig;

public abstract class AssetResolver {

    public abstract Bitmap resolveBitmap(final String uri);

    public abstract TypefaceConfig resolveTypeface(final String uri);

}
