/*
 * Builds ObjectAnimators for a gift message and chains them. createFlyFromLtoR slides the view
 * along X and makes it opaque and visible only when it actually starts, so during its start delay
 * the view keeps its earlier state. createUpFadeAnimator moves the view along Y while fading alpha
 * from 1 to 0. startAnimation plays the given animators one after another and returns the running
 * set, so a caller can cancel it.
 */
package com.ixnolix.p005.calls.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * 礼物消息动画：从左飞入、上移淡出，依次播放
 */
public class GiftAnimUtils {

    public static ObjectAnimator createFlyFromLtoR(final View target, float star, float end, long duration, long delay,
                                                   Interpolator interpolator) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, View.TRANSLATION_X, star, end);
        anim.setInterpolator(interpolator);
        anim.setDuration(duration);
        anim.setStartDelay(delay);
        anim.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {
                target.setAlpha(1f);
                target.setVisibility(View.VISIBLE);
            }
        });
        return anim;
    }

    public static ObjectAnimator createUpFadeAnimator(View target, float star, float end, long duration, long delay) {
        PropertyValuesHolder up = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, star, end);
        // The fade always ends at 0, so the view stays transparent until the next fly-in resets
        // alpha to 1.
        PropertyValuesHolder fade = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(target, up, fade);
        anim.setDuration(duration);
        anim.setStartDelay(delay);
        return anim;
    }

    public static AnimatorSet startAnimation(ObjectAnimator... animators) {
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animators);
        set.start();
        return set;
    }
}
