/*
 * Schedules the reminder alarm when the application starts. It stores the day of year plus five,
 * passed through Comunes.getDayOfYear, in LocalData. It then hands LocalData's hour, minute and
 * that day to NotificationScheduler, with AlarmReceiver as the receiver.
 */
package com.dalravik.tonosdivertidos;

import android.app.Application;

import com.dalravik.tonosdivertidos.comunes.Comunes;
import com.dalravik.tonosdivertidos.util.AlarmReceiver;
import com.dalravik.tonosdivertidos.util.LocalData;
import com.dalravik.tonosdivertidos.util.NotificationScheduler;

import java.util.Calendar;

public class MyApp extends Application {

    @Override
    public void onCreate() {

        super.onCreate();

        LocalData localData = new LocalData(this.getApplicationContext());
        localData.setDayOfYear(Comunes.getDayOfYear(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + 5));

        NotificationScheduler.setReminder(this.getApplicationContext(),
                AlarmReceiver.class, localData.get_hour(),
                localData.get_min(), localData.getDayOfYear(), 102);

    }
}
