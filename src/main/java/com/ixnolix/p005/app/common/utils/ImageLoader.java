/*
 * Gives static entry points to Glide. Each one first calls canLoad and returns silently for a null
 * context or a destroyed activity, then builds one Glide request. The plain form loads straight
 * into an ImageView. The callback form loads a bitmap so that SimpleImageLoaderCallback can
 * receive it. displayHead adds a gender placeholder, which is also shown when the load fails.
 */
package com.ixnolix.p005.app.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixnolix.p005.R;

/**
 * 图片加载 (Glide). Nothing is loaded for an activity that is already destroyed.
 */
public class ImageLoader {

    private static boolean canLoad(Context context) {
        return context != null && !(context instanceof Activity && ((Activity) context).isDestroyed());
    }

    public static void displayImage(Context context, String url, ImageView imageView) {
        if (!canLoad(context)) return;
        Glide.with(context).load(url).into(imageView);
    }

    public static void displayImage(Context context, String url, final ImageView imageView, final SimpleImageLoaderCallback callback) {
        if (!canLoad(context)) return;
        Glide.with(context).load(url).asBitmap().into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The super call puts the bitmap into the view first, so the callback sees it
                // already shown.
                super.onResourceReady(resource, glideAnimation);
                if (callback != null) callback.displaySuccess(imageView, resource);
            }
        });
    }

    public static void displayHead(Context context, String url, ImageView imageView) {
        // Gender 0 is not 2, so the man mark is used.
        displayHead(context, url, imageView, 0);
    }

    /**
     * A head picture; until it loads, or when there is none, the gender's mark shows (2 = woman).
     */
    public static void displayHead(Context context, String url, ImageView imageView, int gender) {
        if (!canLoad(context)) return;
        int placeholder = gender == 2 ? R.mipmap.ic_gender_woman : R.mipmap.ic_gender_man;
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void displayToTarget(Context context, String url, SimpleTarget<Bitmap> target) {
        if (!canLoad(context)) return;
        // The caller's target receives the decoded bitmap and decides where it goes.
        Glide.with(context).load(url).asBitmap().into(target);
    }
}
