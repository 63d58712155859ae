/*
 * Handles the reminder broadcast by building a notification whose content intent launches
 * SplashScreen in a new task, then posting it through NotificationManager.
 */
package com.dalravik.tonosdivertidos.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalravik.tonosdivertidos.R;
import com.dalravik.tonosdivertidos.SplashScreen;

/**
 * Gets the reminder alarm and posts a notification whose tap opens the app.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Serves both as the PendingIntent request code and as the notification id, so a later alarm
     * replaces the posted notification rather than adding a second one.
     */
    private static final int REMINDER_NOTIFICATION = 102;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent open = new Intent(context, SplashScreen.class);
        // A receiver has no task of its own, so starting an activity from its context needs
        // FLAG_ACTIVITY_NEW_TASK.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, REMINDER_NOTIFICATION,
                open, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.recordatorio))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();

        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(REMINDER_NOTIFICATION, notification);
    }
}
