/*
 * Turns an incoming call record into a call screen, or, when the device is locked, into a
 * status-bar notification plus a screen wake-up. receviedCall stores the AVChatData, and
 * launchCallPage reads its JSON extra to start CallingActivity. cancelAvChatNotification clears
 * the stored data, so a launch requested after it does nothing. The keyguard lock is static, so
 * the lock that wakeUpAndUnlock disables is the same one that reenableKeyguard restores, even
 * across instances.
 */
package com.ixnolix.p005.calls;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.PowerManager;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.calls.activity.CallingActivity;

import java.util.List;

/**
 * 来电代理
 */

public class CallingInComingAgent {

    private CallingNotification avChatNotification;
    /**
     * The call waiting to be shown; set by receviedCall and reset to null once the call page is
     * launched or the notification is cancelled.
     */
    private AVChatData data = null;
    private static KeyguardManager.KeyguardLock keyguardLock = null;

    public CallingInComingAgent() {
        avChatNotification = null;
    }

    private void clear() {
        data = null;
    }

    private void doAvChatNotification() {
        if (avChatNotification == null) {
            avChatNotification = new CallingNotification(NimAgent.getIntance().getContext());
        }
        String from_uid = null, from_name = null;
        // The extra is parsed only when it looks like a JSON object, e.g. {"from_uid":"42"}; any
        // other text leaves both fields null, so the caller's account stands in for the id and
        // init() looks the name up in the user cache.
        String extra = data.getExtra();
        if (!StringUtil.isEmpty(extra) && extra.startsWith("{") && extra.endsWith("}")) {
            JSONObject result_json = JSONObject.parseObject(extra);
            if (result_json.containsKey("from_uid")) {
                from_uid = result_json.getString("from_uid");
            }
            if (result_json.containsKey("from_name")) {
                from_name = result_json.getString("from_name");
            }
        }
        if (from_uid == null) {
            from_uid = data.getAccount();
        }
        avChatNotification.init(from_uid, from_name);
        avChatNotification.activeInComingNotification(true);
    }

    private boolean isAppForground(Context mContext) {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity.getPackageName().equals(mContext.getPackageName())) {
                return true;
            }
        }

        return false;
    }

    private final boolean isScreenLocked(Context mContext) {
        KeyguardManager km = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        return km.inKeyguardRestrictedInputMode();
    }

    public static void wakeUpAndUnlock(Context context) {
        // 点亮屏幕
        PowerManager powerMgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, so the lock can be
        // released at once and is not held during the call.
        PowerManager.WakeLock wl = powerMgr.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        wl.acquire();
        wl.release();

        //解锁
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A secure keyguard (PIN, pattern or password) is left in place; only a non-secure one is
        // disabled below.
        if (km.isKeyguardSecure()) {
            return;
        }
        if (keyguardLock == null) {
            keyguardLock = km.newKeyguardLock("unLock");
        }
        keyguardLock.disableKeyguard();
    }

    public void cancelAvChatNotification() {
        clear();
        // The notification object exists only if a locked-screen call went through
        // doAvChatNotification; otherwise there is nothing to cancel.
        if (avChatNotification == null) {
            return;
        }
        avChatNotification.activeInComingNotification(false);
    }

    /** Gives back the lock screen that wakeUpAndUnlock disabled, once the call page closes. */
    public void reenableKeyguard() {
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
    }

    public void launchCallPage() {
        if (data == null) {
            return;
        }
        // Without a JSON-object extra nothing is launched, and data is kept as it was.
        String extra = data.getExtra();
        if (!StringUtil.isEmpty(extra) && extra.startsWith("{") && extra.endsWith("}")) {
            JSONObject result_json = JSONObject.parseObject(extra);
            String from_uid = result_json.getString("from_uid");
            String from_name = result_json.getString("from_name");
            String from_head_url = result_json.getString("from_head_url");
            int from_gender = result_json.getIntValue("from_gender");
            int price = 0;
            if (result_json.containsKey("price")) {
                String inData = result_json.getString("price");
                if (StringUtil.isEmpty(inData)) {
                    price = 0;
                } else {
                    price = result_json.getIntValue("price");
                }
            }
            long video_id = result_json.getLongValue("video_id");
            int free_man_seconds = 0;
            if (result_json.containsKey("free_man_seconds")) {
                String inData = result_json.getString("free_man_seconds");
                if (StringUtil.isEmpty(inData)) {
                    free_man_seconds = 0;
                } else {
                    free_man_seconds = result_json.getIntValue("free_man_seconds");
                }
            }
            // A missing key and an empty value both leave 0 here, so e.g. "free_man_seconds":""
            // ends up as 15 seconds, while an empty price or point stays 0.
            if (free_man_seconds <= 0) {
                free_man_seconds = 15;
            }
            float point = 0.0f;
            if (result_json.containsKey("point")) {
                String inData = result_json.getString("point");
                if (StringUtil.isEmpty(inData)) {
                    point = 0.00f;
                } else {
                    point = result_json.getFloatValue("point");
                }
            }
            CallingActivity.actionStartInComing(NimAgent.getIntance().getContext(),
                    from_uid, from_name, from_head_url, from_gender, price, video_id, free_man_seconds, point, data.getChatId());
            clear();
        }
    }


    public void receviedCall(AVChatData data) {
        // Dropping the old object makes doAvChatNotification create a new one for this call.
        avChatNotification = null;
        this.data = data;
        // On a locked screen the call page is not opened here; the data stays stored for a later
        // launchCallPage call.
        if (this.isScreenLocked(NimAgent.getIntance().getContext())) {
            // 锁屏时先发通知并唤醒屏幕
            doAvChatNotification();
            wakeUpAndUnlock(NimAgent.getIntance().getContext());
            return;
        }
        launchCallPage();
    }

}
