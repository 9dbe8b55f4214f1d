// Stand-in for the Umeng analytics SDK (a plain stand-in): events are not reported anywhere.
package com.umeng.analytics;

import android.app.Activity;
import android.content.Context;

/**
 * All method bodies are empty, so nothing is recorded or uploaded, unlike Umeng's SDK.
 */
public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void openActivityDurationTrack(boolean enable) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void enableEncrypt(boolean enable) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
