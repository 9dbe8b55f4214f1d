/*
 * Shows a short, centred toast built from a custom layout. When notifications appear disabled, it
 * falls back to ToastUtil instead. Every showToast overload resolves its text and ends in
 * showMyToast. That method checks notification permission once and caches the answer in a static
 * flag, which decides the path for all later calls.
 */
package com.ixnolix.cnlib.ui.dialog;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnolix.cnlib.R;
import com.ixnolix.cnlib.common.until.string.StringUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ToastDialog {
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    /**
     * Tri-state cache: -1 means not yet checked, 1 means enabled, 0 means disabled. After the
     * first check it is kept for the life of the process and never refreshed.
     */
    private static int isHasAuth = -1;

    // Queries AppOpsManager via reflection; any failure is treated as enabled.
    public static boolean isNotificationEnabled(Context context) {

        // Below KitKat no check is made, and notifications are reported as enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }

        Class appOpsClass = null;
        int value = 0;
        try {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            appOpsClass = Class.forName(AppOpsManager.class.getName());
            // Looks up checkOpNoThrow with an (int, int, String) signature through reflection.
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // OP_POST_NOTIFICATION is read as a static field, so the object passed to get is
            // ignored.
            value = (Integer) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; every other mode returns false.
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
        }
        // Reached only after an exception, so a failed reflective lookup counts as enabled.
        return true;
    }
    
    private static void showMyToast(Context context, String message, boolean isHasShadow) {
        // Empty messages return early, before the permission cache is filled.
        if (StringUtil.isEmpty(message)) {
            return;
        }
        if (isHasAuth == -1) {
            isHasAuth = isNotificationEnabled(context) ? 1 : 0;
        }
        if (isHasAuth == 1) {
            // The custom view is inflated with no parent and becomes the whole toast view through
            // setView.
            View view = LayoutInflater.from(context).inflate(R.layout.cnlib_toast_dialog, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_content);
            textView.setText(message);
            final Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            textView.setAlpha(0.9f);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        } else {
            // Fallback path, used when the cached check found notifications disabled.
            ToastUtil.show(context, message, 2000);
        }
    }

    public static void showToast(Context context, @StringRes int stringRes) {
        // Default isHasShadow is true.
        showToast(context, stringRes, true);
    }

    public static void showToast(Context context, @StringRes int stringRes, boolean isHasShadow) {
        // The string is resolved here; an unknown resource id throws from getString before
        // anything is shown.
        showToast(context, context.getResources().getString(stringRes), isHasShadow);
    }

    public static void showToast(Context context, String message) {
        showToast(context, message, true);
    }

    public static void showToast(Context context, String message, boolean isHasShadow) {
        showMyToast(context, message, isHasShadow);
    }
}
