// Stand-in for the Umeng analytics SDK: events are kept in memory (getEvents) instead of being reported.
package com.umeng.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    private static final List<String> sEvents = Collections.synchronizedList(new ArrayList<String>());

    /** The event ids recorded so far, oldest first. */
    public static List<String> getEvents() {
        return new ArrayList<>(sEvents);
    }

    public static void onEvent(Context context, String eventId) {
        sEvents.add(eventId);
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
