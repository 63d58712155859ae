package com.dalravik.tonosdivertidos.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Sets the reminder alarm that the given receiver gets.
 */
public class NotificationScheduler {

    /**
     * Sets, under requestCode, an alarm at hour:min of dayOfYear in the current year; a day past
     * the year's end rolls into the next. A new call replaces the alarm with the same code.
     */
    public static void setReminder(Context context, Class<?> cls, int hour, int min, int dayOfYear,
                                   int requestCode) {
        Calendar setcalendar = Calendar.getInstance();
        setcalendar.set(Calendar.DAY_OF_YEAR, dayOfYear);
        setcalendar.set(Calendar.HOUR_OF_DAY, hour);
        setcalendar.set(Calendar.MINUTE, min);
        setcalendar.set(Calendar.SECOND, 0);
        setcalendar.set(Calendar.MILLISECOND, 0);

        Intent intent = new Intent(context, cls);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, setcalendar.getTimeInMillis(), pendingIntent);
    }
}
