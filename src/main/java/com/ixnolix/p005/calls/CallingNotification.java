/*
 * Builds and posts three call-related status-bar notifications (ongoing call, incoming call,
 * missed call), each under its own fixed id. init() must run first: it sets the caller's account
 * and display name and fetches the NotificationManager. Until then every active*Notification call
 * returns without doing anything. Each active* method either cancels its id or builds the
 * notification through makeNotification and posts it. The ongoing and missed notifications are
 * built once and reused, while the incoming one is rebuilt on every post.
 */
package com.ixnolix.p005.calls;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.ixnolix.p005.messages.activity.MessageP2PActivity;
import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.p005.R;
import com.ixnolix.p005.calls.activity.CallingActivity;
import com.ixnolix.p005.main.activity.EmptyActivity;
import com.ixnolix.p005.main.activity.MainActivity;

/**
 * 通知栏提醒管理
 */

public class CallingNotification {

    // status bar notifications 通知参数
    private static final int CALLING_NOTIFY_ID = 111;
    /**
     * The ids double as PendingIntent request codes, so each kind keeps its own click intent, and
     * FLAG_UPDATE_CURRENT only replaces extras within the same kind.
     */
    private static final int MISS_CALL_NOTIFY_ID = 112;
    private static final int IN_COMING_NOTIFY_ID = 113;
    private Notification callingNotification;
    private Notification missCallNotification;
    private Notification incomingNotification;

    private String account;
    private String displayName;
    private Context context;

    private NotificationManager notificationManager;

    public CallingNotification(Context context) {
        this.context = context;
    }

    private void buildCallingNotification() {
        // Built once per object: a later init() with another name does not change the text of an
        // already built notification.
        if (callingNotification != null) {
            return;
        }
        Intent i = new Intent();
        i.setClass(context, CallingActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        String msg = String.format(context.getString(R.string.text_calls_10), displayName);
        callingNotification = makeNotification(PendingIntent.getActivity(context, CALLING_NOTIFY_ID, i, PendingIntent.FLAG_UPDATE_CURRENT),
                context.getString(R.string.text_calls_11), msg, msg, R.drawable.ic_launcher_notification, false, true);
    }

    private void buildInComingNotification() {
        if (incomingNotification != null) {
            incomingNotification = null;
        }
        Intent i = new Intent();
        // A tap goes to EmptyActivity with a source extra, not straight to the call page.
        i.setClass(context, EmptyActivity.class);
        i.putExtra("EXTRAS_KEY_SOURCE", 9999);
        String msg = String.format(context.getString(R.string.text_calls_39), displayName);
        incomingNotification = makeNotification(PendingIntent.getActivity(context, IN_COMING_NOTIFY_ID, i, PendingIntent.FLAG_UPDATE_CURRENT),
                context.getString(R.string.text_calls_40), msg, msg, R.drawable.ic_launcher_notification, true, true);
    }

    private void buildMissCallNotification() {
        if (missCallNotification != null) {
            return;
        }
        // 点击的时候启动主界面，然后再启动会话界面
        Intent main = new Intent(context, MainActivity.class);

        // The conversation intent is nested inside the main-screen intent under "data"; its
        // "account" and "from" keys match Extras.EXTRA_ACCOUNT and Extras.EXTRA_FROM.
        Intent p2p = new Intent(context, MessageP2PActivity.class);
        p2p.putExtra("account", account);
        p2p.putExtra("from", Extras.EXTRA_FROM_NOTIFICATION);

        main.putExtra("data", p2p);
        main.putExtra(Extras.EXTRA_JUMP_P2P, true);
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity instead of stacking a new one,
        // and NEW_TASK lets the intent start from a non-activity context.
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        main.setAction(Intent.ACTION_VIEW);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, MISS_CALL_NOTIFY_ID, main, PendingIntent.FLAG_UPDATE_CURRENT);
        String ticker = context.getString(R.string.text_calls_12);
        String content = StringUtil.format(context, R.string.text_calls_13, displayName);
        missCallNotification = makeNotification(pendingIntent, ticker, content, content, R.drawable.ic_launcher_notification, true, true);
    }

    private Notification makeNotification(PendingIntent contentIntent, String title, String hinttext, String ticker,
                                          int smallIcon, boolean sound, boolean vibrate) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Auto-cancel removes the notification when tapped, and private visibility hides its text
        // on a secure lock screen.
        builder.setContentTitle(title).setContentText(hinttext).setAutoCancel(true).setContentIntent(contentIntent)
                .setTicker(ticker).setSmallIcon(smallIcon).setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
        // Lights are always on; e.g. the ongoing-call notification passes sound=false and
        // vibrate=true, giving DEFAULT_LIGHTS | DEFAULT_VIBRATE.
        int mode = Notification.DEFAULT_LIGHTS;
        if (vibrate) {
            mode |= Notification.DEFAULT_VIBRATE;
        }
        if (sound) {
            mode |= Notification.DEFAULT_SOUND;
        }
        builder.setDefaults(mode);
        return builder.build();
    }

    public void activeCallingNotification(boolean active) {
        if (notificationManager == null) {
            return;
        }
        if (!active) {
            notificationManager.cancel(CALLING_NOTIFY_ID);
            return;
        }
        buildCallingNotification();
        notificationManager.notify(CALLING_NOTIFY_ID, callingNotification);
    }


    public void activeInComingNotification(boolean active) {
        if (notificationManager == null) {
            return;
        }
        if (!active) {
            notificationManager.cancel(IN_COMING_NOTIFY_ID);
            return;
        }
        buildInComingNotification();
        notificationManager.notify(IN_COMING_NOTIFY_ID, incomingNotification);
    }

    public void activeMissCallNotification(boolean active) {
        if (notificationManager == null) {
            return;
        }
        if (!active) {
            notificationManager.cancel(MISS_CALL_NOTIFY_ID);
            return;
        }
        buildMissCallNotification();
        notificationManager.notify(MISS_CALL_NOTIFY_ID, missCallNotification);
    }


    public void init(String account, String displayName) {
        this.account = account;
        if (displayName != null) {
            this.displayName = displayName;
        } else {
            // With no name given, the name comes from the user info cache for the account.
            this.displayName = NimUserInfoCache.getInstance().getUserDisplayName(account);
        }
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

}
