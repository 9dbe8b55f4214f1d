package com.ixnolix.cnlib.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Plain system toast kept on screen for a given time (used when custom toasts are not allowed).
 */
public class ToastUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void show(Context context, String message, int durationMs) {
        final Toast toast = Toast.makeText(context.getApplicationContext(), message,
                durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, durationMs);
    }
}
