/*
 * Plays a one-time opening animation on two curtain views found under the given root view, sliding
 * one up and the other down, then hides both. The constructor loads both animations and attaches
 * the end listener to the upward one only. onResume starts the animations on its first call, and
 * the _Started flag blocks any replay. onPause does nothing.
 */
package com.duanqu.qupai.recorder;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.duanqu.qupai.sdk.R;

public class CurtainMediator {

    private final View _CurtainUpView;

    private final View _CurtainDownView;

    private boolean _Started;

    private final Animation translate_up;

    private final Animation translate_down;

    public CurtainMediator(View v){
        _CurtainUpView    = v.findViewById(R.id.camera_curtain_up);
        _CurtainDownView  = v.findViewById(R.id.camera_curtain_down);
        Context c = v.getContext();
        translate_up      = AnimationUtils.loadAnimation(c, R.anim.translate_qupai_up);
        translate_down    = AnimationUtils.loadAnimation(c, R.anim.translate_qupai_down);

        // Fill-after keeps each view at its final animated position until the listener hides it.
        // Without it the curtains would snap back and cover the preview.
        translate_up.setFillEnabled(true);
        translate_up.setFillAfter(true);
        translate_down.setFillEnabled(true);
        translate_down.setFillAfter(true);

        // Only the upward animation reports its end, so hiding both views depends on that one
        // animation finishing.
        translate_up.setAnimationListener(_Listener);
    }

    private final Animation.AnimationListener _Listener = (new Animation.AnimationListener(){
        @Override
        public void onAnimationStart(Animation animation){}

        @Override
        public void onAnimationRepeat(Animation animation){}

        @Override
        public void onAnimationEnd(Animation animation){
            _CurtainUpView.setVisibility(View.GONE);
            _CurtainDownView.setVisibility(View.GONE);
        }
    });

    public void onResume() {
        // _Started is never cleared, so later resumes do not replay the curtains.
        if (_Started) {
            return;
        }

        _Started = true;

        _CurtainUpView.startAnimation(translate_up);
        _CurtainDownView.startAnimation(translate_down);
    }

    public void onPause() {

    }
}
