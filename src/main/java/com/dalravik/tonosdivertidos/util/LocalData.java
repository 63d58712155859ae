package com.dalravik.tonosdivertidos.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reminder's day of year, hour and minute, kept in the app's preferences.
 */
public class LocalData {

    private static final String APP_SHARED_PREFS = "RemindMePref";
    private static final String DAY_OF_YEAR = "dayOfYear";
    private static final String HOUR = "hour";
    private static final String MIN = "min";

    private SharedPreferences appSharedPrefs;

    public LocalData(Context context) {
        this.appSharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
    }

    public int getDayOfYear() {
        return appSharedPrefs.getInt(DAY_OF_YEAR, 0);
    }

    public void setDayOfYear(int dayOfYear) {
        appSharedPrefs.edit().putInt(DAY_OF_YEAR, dayOfYear).commit();
    }

    // The reminder rings at 18:00 unless another hour and minute are stored.
    public int get_hour() {
        return appSharedPrefs.getInt(HOUR, 18);
    }

    public int get_min() {
        return appSharedPrefs.getInt(MIN, 0);
    }
}
