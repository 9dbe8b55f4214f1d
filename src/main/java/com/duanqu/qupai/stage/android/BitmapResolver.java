package com.duanqu.qupai.stage.android;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Turns a texture URL of the scene into a bitmap, or null if it isn't one of its kind.
 */
public interface BitmapResolver {
    Bitmap resolveBitmap(Uri uri);
}
