package com.dalravik.tonosdivertidos;

import android.view.View;
import android.widget.ListView;

import dalvik.system.CloseGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the host's part only. Grants the storage permission as the user would, launches
 * SplashScreen, follows it to Base and prints each folder of the home screen with its sounds.
 * Run it with: mvn -q test -Dtest=StartApp -Dquiet=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        CloseGuard.setEnabled(false);
        Base base = Host.launchBase();
        ListView list = base.findViewById(R.id.listView);
        System.out.println("Home screen of " + base.getString(R.string.app_name) + ":");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("  " + Host.text(row, R.id.item_text) + ": "
                    + Host.text(row, R.id.number_items));
        }
    }
}
