/*
 * Turns one incoming system message into a status-bar notification. It flags the app-wide
 * newSysMsg, builds a tap target for the message list, creates a channel where the platform
 * requires one, and posts under the fixed id, so a newer message replaces the older one.
 */
package com.alrenix.niaoyutong.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.ui.activity.SystemMsgListActivity;

/**
 * Shows a pushed system message in the status bar (id 10000, one at a time); tapping it opens the message list.
 */
public class MyXGNotify {

    public static final int NOTIFY_ID = 10000;
    private static final String CHANNEL = "sys_msg";

    public void doNotify(String title, String content, String customContent) {
        Context context = BaseApplication.getInstance();
        // The flag is raised before posting, so it is set even if the user never taps the
        // notification.
        BaseApplication.newSysMsg = true;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, SystemMsgListActivity.class);
        // NEW_TASK is required because the start comes from the application context rather than
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and FLAG_UPDATE_CURRENT reuse one pending intent across calls.
        // FLAG_IMMUTABLE is added only from API 23 onward, where the flag exists.
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        Notification.Builder builder;
        // From API 26 a notification must name a channel. Creating the same channel id on every
        // call is allowed and keeps a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.sys_msg),
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title).setContentText(content)
                .setContentIntent(pending).setAutoCancel(true);
        manager.notify(NOTIFY_ID, builder.build());
    }
}
