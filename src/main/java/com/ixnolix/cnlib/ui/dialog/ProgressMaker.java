/*
 * Keeps at most one loading dialog for the process in static fields, together with the context it
 * was shown for. Showing again for the same context reuses the visible dialog, and showing for
 * another context replaces it. Dismiss, cancel and hide all end by clearing both fields, and hide
 * acts only for the owning context.
 */
package com.ixnolix.cnlib.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.ixnolix.p005.app.common.framework.dialog.ProgressDialog;

/**
 * Holds the one loading dialog shown at a time.
 */
public class ProgressMaker {

    private static ProgressDialog sDialog = null;
    /**
     * The context that owns the dialog, compared by identity to decide on reuse and on whether
     * hide applies; it stays referenced here until cleared.
     */
    private static Context sContext = null;

    public static void showProgressDialog(Context context) {
        // A finishing activity cannot host a new window, so nothing is shown.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (sDialog != null && sDialog.isShowing()) {
            // A repeat request from the same context while the dialog is visible does nothing, so
            // calls don't stack dialogs.
            if (sContext == context) {
                return;
            }
            dismissProgressDialog();
        }
        sDialog = new ProgressDialog(context);
        sContext = context;
        sDialog.setCancelable(true);
        // The back key cancels it; outside touches do not.
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The identity check stops a late cancel from an older dialog clearing a newer
                // dialog's fields.
                if (sDialog == dialog) {
                    sDialog = null;
                    sContext = null;
                }
            }
        });
        sDialog.show();
    }

    public static boolean isShowing() {
        return sDialog != null && sDialog.isShowing();
    }

    public static void dismissProgressDialog() {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                try {
                    sDialog.dismiss();
                } catch (IllegalArgumentException ignored) {
                    // the window is already gone with its activity
                }
            }
            // Fields are cleared even when the dialog was already hidden, so a stale dialog is
            // never reused.
            sDialog = null;
            sContext = null;
        }
    }

    public static void cancelProgressDialog() {
        if (sDialog != null && sDialog.isShowing()) {
            // cancel runs the cancel listener and closes the dialog; the dismiss call after it
            // clears the fields whenever that listener runs.
            sDialog.cancel();
        }
        dismissProgressDialog();
    }

    /** Dismisses the dialog only if it was shown for this context. */
    public static void hideProgressDialog(Context context) {
        if (sDialog != null && sContext == context) {
            dismissProgressDialog();
        }
    }
}
