/*
 * Drives a focus indicator view. When autofocus starts, it moves the view so its centre sits on
 * the touch point and plays a start animation. When focus ends, it marks success through the
 * activated state and plays a stop animation. Each new animation cancels the running one, and
 * cancel hides the view.
 */
package com.duanqu.qupai.recorder;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.view.View;

import com.duanqu.qupai.sdk.R;

/**
 * The focus ring: shown centred on the tap while focusing, then faded out.
 */
class FocusAreaMediator {

    private final View _View;
    private Animator _Animator;

    FocusAreaMediator(View view) {
        _View = view;
        _View.setVisibility(View.INVISIBLE);
    }

    private void play(int animator) {
        // Cancelling first keeps the start and stop animations from driving the view at once.
        if (_Animator != null) _Animator.cancel();
        _Animator = AnimatorInflater.loadAnimator(_View.getContext(), animator);
        _Animator.setTarget(_View);
        _Animator.start();
    }

    public void onAutoFocusStart(float x, float y) {
        // Translation is relative to the laid-out position, so subtracting left and half the width
        // centres the view on x; e.g. left 100, width 80 and x 300 give 160.
        _View.setTranslationX(x - _View.getLeft() - _View.getWidth() / 2f);
        _View.setTranslationY(y - _View.getTop() - _View.getHeight() / 2f);
        _View.setVisibility(View.VISIBLE);
        play(R.animator.focus_area_focus_qupai_start);
    }

    public void onAutoFocus(boolean success) {
        _View.setActivated(success);
        play(R.animator.focus_area_focus_qupai_stop);
    }

    public void cancel() {
        if (_Animator != null) _Animator.cancel();
        _View.setVisibility(View.INVISIBLE);
    }
}
