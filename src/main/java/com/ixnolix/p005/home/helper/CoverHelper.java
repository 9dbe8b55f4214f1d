/*
 * Shows a solid-colour cover over an image view until the image at a URL loads, then fades the
 * cover from opaque to clear over two seconds. A URL that has loaded once in this process is shown
 * again at once, with the cover hidden. The fade animator is stored in the cover view's tag, so a
 * later call for the same view can cancel it and a late load can tell whether it still owns the
 * cover.
 */
package com.ixnolix.p005.home.helper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.p005.app.common.utils.SimpleImageLoaderCallback;

import java.util.HashMap;
import java.util.Map;

public class CoverHelper {

    /**
     * Process-wide set of URLs whose image has displayed at least once; only the keys matter,
     * entries are added and never removed.
     */
    private static Map<String, Object> hasLoaded = new HashMap<String, Object>();

    public static void showCover(Context context, final ImageView cover, ImageView image, String bgtone, final String url) {
        // Cancel any fade left over from an earlier call on this view, so it cannot keep changing
        // the alpha that is reset just below.
        Object running = cover.getTag();
        if (running instanceof ValueAnimator) {
            ((ValueAnimator) running).cancel();
            cover.setTag(null);
        }
        cover.setAlpha(1.0f);
        // Clear the old bitmap so the previous image does not show through while the new one
        // loads.
        image.setImageBitmap(null);
        if (StringUtil.isEmpty(url)) {
            cover.setVisibility(View.VISIBLE);
            cover.setBackgroundColor(Color.parseColor(bgtone));
        } else {
            if (hasLoaded.containsKey(url)) {
                cover.setVisibility(View.GONE);
                cover.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                ImageLoader.displayImage(context, url, image);
            } else {
                cover.setVisibility(View.VISIBLE);
                cover.setBackgroundColor(Color.parseColor(bgtone));
                // Fades the cover alpha from 1 to 0 linearly over 2000 ms. It is only started once
                // the image has displayed.
                final ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                valueAnimator.setDuration(2000L);
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        cover.setAlpha((float) animation.getAnimatedValue());
                    }
                });
                cover.setTag(valueAnimator);

                ImageLoader.displayImage(context,
                        url,
                        image,
                        new SimpleImageLoaderCallback() {
                            @Override
                            protected void OnDisplaySuccess(View view, Bitmap bitmap) {
                                hasLoaded.put(url, null);
                                // A later showCover call on the same cover clears or replaces the
                                // tag, so a stale load finds a different tag and leaves the new
                                // cover alone.
                                if (cover.getTag() == valueAnimator) {
                                    valueAnimator.start();
                                }
                            }
                        }
                );
            }
        }
    }
}
