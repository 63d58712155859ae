/*
 * Checks the reminder that the application schedules. LocalData must hold the day of year five
 * days ahead, and an alarm must be set for that day at LocalData's hour and minute, aimed at
 * AlarmReceiver. Firing the alarm posts a notification whose content intent opens SplashScreen.
 */
package com.dalravik.tonosdivertidos.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.dalravik.tonosdivertidos.SplashScreen;
import com.dalravik.tonosdivertidos.comunes.Comunes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Test
    public void theAppSetsTheReminderInFiveDaysAndItPostsANotificationThatOpensTheApp()
            throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalData localData = new LocalData(app);
        // The expected day passes today's day of year plus 5 through Comunes.getDayOfYear; on day
        // 100, for example, the input is 105.
        int day = Comunes.getDayOfYear(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + 5);
        assertEquals(day, localData.getDayOfYear());

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm's trigger time is turned back into a Calendar, so its day, hour and minute can
        // be checked against LocalData.
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(day, at.get(Calendar.DAY_OF_YEAR));
        assertEquals(localData.get_hour(), at.get(Calendar.HOUR_OF_DAY));
        assertEquals(localData.get_min(), at.get(Calendar.MINUTE));
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation)
                .getSavedIntent().getComponent().getClassName());

        // Sending the PendingIntent and then idling the main looper delivers the broadcast to
        // AlarmReceiver.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted must open SplashScreen when tapped.
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(SplashScreen.class.getName(), shadowOf(notification.contentIntent)
                .getSavedIntent().getComponent().getClassName());
    }
}
