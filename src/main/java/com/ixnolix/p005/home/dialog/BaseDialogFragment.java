/*
 * Dialog fragment base that can blur what lies behind the dialog through a BlurDialogEngine,
 * passing its resume, dismiss and destroy events on to the engine. Subclasses choose blur by
 * setting isNeedBgBlur before onCreate, which is where the engine is created. With blur off, no
 * engine is ever built.
 */
package com.ixnolix.p005.home.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;

public class BaseDialogFragment extends DialogFragment {

    protected BlurDialogEngine mBlurEngine;
    /**
     * Each lifecycle callback reads this again, so it must not change after onCreate or later
     * callbacks will disagree about whether an engine exists.
     */
    protected boolean isNeedBgBlur = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isNeedBgBlur) {
            mBlurEngine = new BlurDialogEngine(getActivity());
            mBlurEngine.debug(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isNeedBgBlur) {
            mBlurEngine.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null) {
            // Clears the dismiss message while the dialog still exists, before super tears the
            // view down.
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (isNeedBgBlur) {
            mBlurEngine.onDismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedBgBlur) {
            mBlurEngine.onResume(getRetainInstance());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isNeedBgBlur) {
            // Default blur for subclasses: radius 15 and downscale factor 8.
            setBlurRadius(15);
            setDownScaleFactor(8);
        }
    }

    /**
     * Both setters call the engine directly, so use them only when blur is enabled; values of zero
     * or below are ignored.
     */
    public void setBlurRadius(int radius) {
        if (radius > 0) {
            mBlurEngine.setBlurRadius(radius);
        }
    }

    public void setDownScaleFactor(float factor) {
        if (factor > 0) {
            mBlurEngine.setDownScaleFactor(factor);
        }
    }
}
