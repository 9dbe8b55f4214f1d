package com.duanqu.qupai.auth;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.duanqu.qupai.sdk.R;
import com.duanqu.qupai.utils.AppGlobalSetting;

/**
 * Show auth result to UI
 */
public class AuthBinding {
    /**
     * Auth success
     */
    private static final int QUPAI_MINI_AUTH_SUCCESS = 200;
    /**
     * Normal error which is shown through a toast
     */
    private static final int QUPAI_MINI_AUTH_FAIL_TOAST = 1000;
    /**
     * Fatal error which is shown through an alert dialog
     */
    private static final int QUPAI_MINI_AUTH_FAIL_DIALOG = 2000;
    /**
     * auth code
     */
    private int authCode;
    /**
     * auth message
     */
    private String authMessage;

    /**
     * Reads the last stored auth result. A missing code defaults to success, so nothing is shown
     * and the message is never used.
     */
    public AuthBinding(View view) {
        Context context = view.getContext();
        AppGlobalSetting globalSetting = new AppGlobalSetting(context);
        authCode = globalSetting.getIntGlobalItem("qupai.minisdk.auth.error.code", QUPAI_MINI_AUTH_SUCCESS);
        authMessage = globalSetting.getStringGlobalItem("qupai.minisdk.auth.error.message", "");
    }

    /**
     * Show auth result according auth code
     *
     * @param context context used to show the result
     */
    public void showAuthResult(Context context) {
        if (authCode != QUPAI_MINI_AUTH_SUCCESS) {
            // Both bounds are exclusive. Codes 1000 and 2000 themselves, and any other code at or
            // below 1000 except 200, show nothing.
            if (authCode > QUPAI_MINI_AUTH_FAIL_TOAST && authCode < QUPAI_MINI_AUTH_FAIL_DIALOG) {
                Toast toast = Toast.makeText(context, authMessage, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                ((TextView) toast.getView().findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
                toast.show();
            } else if (authCode > QUPAI_MINI_AUTH_FAIL_DIALOG) {
                showAuthDialogFragment(context);
            }
        }
    }

    /**
     * Alert fatal auth error info
     *
     * @param context context used to show the dialog
     */
    private void showAuthDialogFragment(Context context) {
        // The single button only dismisses the dialog.
        new AlertDialog.Builder(context).setMessage(authMessage).setNegativeButton(R.string.qupai_dlg_button_confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
