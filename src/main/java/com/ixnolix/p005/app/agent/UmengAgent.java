/*
 * Forwards analytics calls to MobclickAgent, but only when the channel in the app cache is not
 * "developer_default". Every public method checks isUmeng first and returns quietly when it is
 * false, so callers never need their own check. init sets up the library, and the other methods
 * map one to one onto MobclickAgent calls.
 */
package com.ixnolix.p005.app.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UmengAgent {
    public static void init(Application application) {
        if (!isUmeng()) return ;
        // Automatic per-activity duration tracking is turned off, so page timing comes from the
        // onPageStart and onPageEnd calls below.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(application, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setDebugMode(false);
        MobclickAgent.enableEncrypt(true);
    }

    /**
     * Reads the channel again on each call, without caching it. A null channel also counts as
     * open, because equals on the literal returns false for null.
     */
    private static boolean isUmeng() {
        String umengChannel = NimAgent.getIntance().getNimCache().getUmeng_channel();
        boolean isOpen = true;
        if ("developer_default".equals(umengChannel)) {
            isOpen = false;
        }
        return isOpen ;
    }

    public static void onEvent(Context context, String label) {
        if (!isUmeng()) return ;
        MobclickAgent.onEvent(context, label);
    }

    public static void onKillProcess(Context context) {
        if (!isUmeng()) return ;
        MobclickAgent.onKillProcess(context);
    }

    public static void onPageEnd(String pageName) {
        if (!isUmeng()) return ;
        MobclickAgent.onPageEnd(pageName);
    }

    public static void onPageStart(String pageName) {
        if (!isUmeng()) return ;
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPause(Activity activity) {
        if (!isUmeng()) return ;
        MobclickAgent.onPause(activity);
    }

    public static void onResume(Activity activity) {
        if (!isUmeng()) return ;
        MobclickAgent.onResume(activity);
    }
}
