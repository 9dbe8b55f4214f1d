/*
 * Builds, shows and returns two kinds of dialog, so callers can dismiss them later.
 * show2BtnAlertDialog wraps a platform AlertDialog and turns its buttons and dismissal into an
 * onOk or an onCancel call. showAlertDialog puts a caller's layout into a Dialog with the library
 * style, then sizes and places its window.
 */
package com.ixnolix.cnlib.common.until.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.ixnolix.cnlib.R;

/**
 * Ready-made dialogs.
 */
public class AlertDialogUtil {

    /**
     * Both callbacks receive the dialog's message string, not any user input.
     */
    public interface OnInputEditTextListener {
        void onOk(String backStr);

        void onCancel(String backStr);
    }

    /**
     * A message with an OK and a cancel button. Dismissing it any other way counts as cancel.
     */
    public static Dialog show2BtnAlertDialog(Context context, final String msg, String okText, String cancelText,
                                             boolean cancelable, boolean cancelOnTouchOutside, String title,
                                             final OnInputEditTextListener listener) {
        // A one-element array, because the anonymous listeners can capture only effectively final
        // locals yet must share a flag they can change.
        final boolean[] answered = {false};
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Set before the dismissal that follows a button click, so the dismiss
                        // listener knows OK was already reported.
                        answered[0] = true;
                        if (listener != null) {
                            listener.onOk(msg);
                        }
                    }
                })
                .setNegativeButton(cancelText, null)
                .setCancelable(cancelable)
                .create();
        // The negative button, the back key when cancelable, an outside touch and a programmatic
        // dismiss all arrive here with the flag still false and are reported as cancel.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!answered[0] && listener != null) {
                    listener.onCancel(msg);
                }
            }
        });
        // AlertDialog.Builder offers no outside-touch option, so it is set on the created dialog
        // before showing.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
        return dialog;
    }

    /**
     * Shows a dialog with the given layout, full width; at the bottom of the screen when
     * atBottom. windowAnimations is a style of window animations, 0 for none.
     */
    public static Dialog showAlertDialog(Context context, @LayoutRes int layout, boolean cancelable,
                                         boolean cancelOnTouchOutside, boolean atBottom, int windowAnimations) {
        // The library's dialog style supplies the frame; the content is the caller's layout
        // resource.
        Dialog dialog = new Dialog(context, R.style.cnlib_dialog_style);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = dialog.getWindow();
        // Applied to the window after setContentView, so the dialog spans the screen width and
        // wraps its content height instead of taking the style's default size.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(atBottom ? Gravity.BOTTOM : Gravity.CENTER);
        // Zero skips the call, so the window keeps whatever animations the dialog style defines.
        if (windowAnimations != 0) {
            window.setWindowAnimations(windowAnimations);
        }
        dialog.show();
        return dialog;
    }
}
