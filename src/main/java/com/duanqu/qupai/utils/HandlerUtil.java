/*
 * Stops a Looper or HandlerThread in a way that lets messages already queued still run. From API
 * 18 it calls quitSafely. Below that it posts a plain quit to the looper's queue, so the quit
 * takes effect only after the earlier messages have been handled.
 */
package com.duanqu.qupai.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 安全退出线程的包装类, 为了兼容 16, 17.
 *
 */
public class HandlerUtil {

    public static void quitSafely(Handler handler) {

        final Looper looper = handler.getLooper();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

            quitSafely18(looper);

        }else {

            // Posting the quit instead of calling it directly lets every message queued ahead of
            // it run first, much as quitSafely does on newer versions.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    looper.quit();
                }

            });

        }

    }

    @SuppressWarnings("deprecation")
    public static void quitSafely(HandlerThread thread) {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

            quitSafely18(thread);

        }else {

            // Below API 18 a Handler is wrapped around the thread's looper, so the posted-quit
            // path above is reused.
            quitSafely(new Handler(thread.getLooper()));

        }

    }

    @TargetApi(value = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static void quitSafely18(HandlerThread thread) {
        thread.quitSafely();
    }

    @TargetApi(value = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static void quitSafely18(Looper looper) {
        looper.quitSafely();
    }

}
