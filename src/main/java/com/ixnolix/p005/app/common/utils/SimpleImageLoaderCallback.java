package com.ixnolix.p005.app.common.utils;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Told when ImageLoader has shown a picture in its view.
 */
public abstract class SimpleImageLoaderCallback {

    protected abstract void OnDisplaySuccess(View view, Bitmap bitmap);

    void displaySuccess(View view, Bitmap bitmap) {
        OnDisplaySuccess(view, bitmap);
    }
}
