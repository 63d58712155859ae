/*
 * Drives the screens through Robolectric: SplashScreen's permission request, Base's folder grid
 * and list and its toggle, opening a folder with the screen count kept in default preferences, the
 * settings item of both menus, and SoundGrid's list, toggle and home button. Most tests start from
 * Host.launchBase so the folders are loaded before Base or SoundGrid is built.
 */
package com.dalravik.tonosdivertidos;

import static com.dalravik.tonosdivertidos.Host.launchBase;
import static com.dalravik.tonosdivertidos.Host.menuOf;
import static com.dalravik.tonosdivertidos.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dalravik.tonosdivertidos.comunes.Comunes;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void refusedPermissionIsAskedForAndNothingOpensUntilGranted() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The test replays both results under this same request code.
        assertEquals(101, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        Thread.sleep(700);
        splash.onRequestPermissionsResult(101, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // After a denial, any activity that starts must be another permission request. The loop
        // drains every started intent and checks each, so Base is not among them.
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started.getAction());
        }
        assertFalse(splash.isFinishing());

        // A grant delivered to the same activity is enough to start Base.
        splash.onRequestPermissionsResult(101, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Base.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsTheFoldersInAGridAndSwapsToTheListWithTheirCounts() throws Exception {
        Base base = launchBase();
        GridView grid = base.findViewById(R.id.gridview);
        ListView list = base.findViewById(R.id.listView);
        String[] names = {"Pedos", "Eructos", "Risas", "Sonidos divertidos"};
        // Sounds held by each folder, in the same order as names; a list row shows the count
        // followed by two spaces and "sonidos".
        int[] counts = {4, 2, 3, 5};
        assertEquals(4, grid.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(names[i], text(cell, R.id.item_text));
        }
        assertEquals(View.GONE, list.getVisibility());

        Menu menu = menuOf(base);
        // The list_grid item toggles between the two views. Its icon names the view the next tap
        // returns to, so it shows grid while the list is visible.
        base.onMenuItemSelected(0, menu.findItem(R.id.list_grid));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(R.drawable.grid,
                shadowOf(menu.findItem(R.id.list_grid).getIcon()).getCreatedFromResId());
        for (int i = 0; i < 4; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], text(row, R.id.item_text));
            assertEquals(counts[i] + "  sonidos", text(row, R.id.number_items));
        }

        base.onMenuItemSelected(0, menu.findItem(R.id.list_grid));
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(R.drawable.list,
                shadowOf(menu.findItem(R.id.list_grid).getIcon()).getCreatedFromResId());
    }

    @Test
    public void aTapOpensTheFolderAndTheEleventhShowsTheInterstitialFirst() throws Exception {
        Base base = launchBase();
        GridView grid = base.findViewById(R.id.gridview);
        // Taps the second folder, which starts SoundGrid at once with the lower-case folder name
        // as the folder extra.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        Intent opened = shadowOf(base).getNextStartedActivity();
        assertEquals(SoundGrid.class.getName(), opened.getComponent().getClassName());
        assertEquals("eructos", opened.getStringExtra("folder"));
        // The tapped folder's bitmap is handed on through Comunes.Icon as the same object.
        assertSame(Comunes.listaItems.get(1).getImageBitmap(), Comunes.Icon);
        // Each open counts numeroPantallas up in the default preferences, here from 0 to 1.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(base)
                .getInt("numeroPantallas", 0));

        // Setting the count to 10 makes the next tap the eleventh open.
        PreferenceManager.getDefaultSharedPreferences(base).edit()
                .putInt("numeroPantallas", 10).commit();
        base = Robolectric.buildActivity(Base.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = base.findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        // On the eleventh open nothing starts until the main looper runs the queued work.
        assertNull(shadowOf(base).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        opened = shadowOf(base).getNextStartedActivity();
        assertEquals("risas", opened.getStringExtra("folder"));
        // The eleventh open resets the count to 0. The default of -1 makes a missing key fail the
        // check.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(base)
                .getInt("numeroPantallas", -1));
    }

    @Test
    public void theSettingsItemOfBothMenusOpensTheAboutScreen() throws Exception {
        Base base = launchBase();
        shadowOf(base).clickMenuItem(R.id.action_settings);
        Intent about = shadowOf(base).getNextStartedActivity();
        assertEquals(AcercaDE.class.getName(), about.getComponent().getClassName());

        SoundGrid sounds = Robolectric.buildActivity(SoundGrid.class,
                new Intent().putExtra("folder", "risas")).setup().get();
        shadowOf(sounds).clickMenuItem(R.id.action_settings);
        assertEquals(AcercaDE.class.getName(),
                shadowOf(sounds).getNextStartedActivity().getComponent().getClassName());

        // Starts AcercaDE with the intent Base sent and checks that its text is the acerca string.
        AcercaDE acerca = Robolectric.buildActivity(AcercaDE.class, about).setup().get();
        assertEquals(acerca.getString(R.string.acerca), text(acerca.getWindow().getDecorView(),
                R.id.acerca));
    }

    @Test
    public void aFolderListsItsSoundsAndItsMenuChangesTheRows() throws Exception {
        launchBase();
        ActivityController<SoundGrid> controller = Robolectric.buildActivity(SoundGrid.class,
                new Intent().putExtra("folder", "pedos")).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SoundGrid sounds = controller.get();
        ListView list = sounds.findViewById(R.id.soundGrid_listView);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Pedos3", text(list.getAdapter().getView(2, null, list), R.id.txtListaperso));
        // The title joins the capitalised folder name with the sound count.
        assertEquals("Pedos/ 4 sonidos", sounds.getActionBar().getTitle().toString());

        Menu menu = menuOf(sounds);
        sounds.onMenuItemSelected(0, menu.findItem(R.id.list_grid));
        assertEquals(R.drawable.grid,
                shadowOf(menu.findItem(R.id.list_grid).getIcon()).getCreatedFromResId());
        assertFalse(sounds.isFinishing());
        // The second tap recreates SoundGrid, so after the looper runs, the controller holds a new
        // instance.
        sounds.onMenuItemSelected(0, menu.findItem(R.id.list_grid));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get() != sounds);

        SoundGrid other = Robolectric.buildActivity(SoundGrid.class,
                new Intent().putExtra("folder", "risas")).setup().get();
        // The action bar's home item finishes a folder screen.
        shadowOf(other).clickMenuItem(android.R.id.home);
        assertTrue(other.isFinishing());
    }
}
