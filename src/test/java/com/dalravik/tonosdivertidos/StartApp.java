package com.dalravik.tonosdivertidos;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import dalvik.system.CloseGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = null;
        while (next == null) {
            Thread.sleep(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        Base base = Robolectric.buildActivity(Base.class, next).setup().get();
        ListView list = base.findViewById(R.id.listView);
        System.out.println("Home screen of " + base.getString(R.string.app_name) + ":");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("  " + ((TextView) row.findViewById(R.id.item_text)).getText()
                    + ": " + ((TextView) row.findViewById(R.id.number_items)).getText());
        }
    }
}
