/*
 * Base activity with a generic findView that casts to the caller's expected view type, a destroyed
 * check, and a soft keyboard toggle driven by whichever view has focus.
 */
package com.ixnolix.cnlib.framework.activity;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Base activity of the app: typed view lookup, destroyed check and soft keyboard control.
 */
public class TActivity extends AppCompatActivity {

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resId) {
        // An unchecked cast: a wrong expected type fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) findViewById(resId);
    }

    public boolean isDestroyedCompatible() {
        return isDestroyed();
    }

    protected void showKeyboard(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = getCurrentFocus();
        if (isShow) {
            if (focus == null) {
                // With no focused view there is nothing to target, so the keyboard is forced open
                // for the window.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(focus, 0);
            }
        } else if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Focus is cleared too, so a later show call finds no focused view and takes the
            // forced path.
            focus.clearFocus();
        }
    }
}
