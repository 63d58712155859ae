package com.dalravik.tonosdivertidos;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.dalravik.tonosdivertidos.comunes.Constantes;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import soundserver.SoundServer;

/**
 * What the tests do as the host and the user: launching, waiting, the sound server and the store.
 */
public class Host {

    public static Intent waitForStart(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Launches the app with the storage permission granted and follows it to Base. */
    public static Base launchBase() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Base base = Robolectric.buildActivity(Base.class, waitForStart(splash)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return base;
    }

    /** Launches the app and opens the folder pedos, as a tap on it would. */
    public static ActivityController<SoundGrid> openPedos() throws InterruptedException {
        launchBase();
        ActivityController<SoundGrid> controller = Robolectric.buildActivity(SoundGrid.class,
                new Intent().putExtra("folder", "pedos")).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller;
    }

    /** The options menu that the framework handed to the activity's onCreateOptionsMenu. */
    public static Menu menuOf(Activity activity) throws Exception {
        Field menu = activity.getClass().getDeclaredField("menu");
        menu.setAccessible(true);
        return (Menu) menu.get(activity);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    public static File local(String name) {
        return new File(Environment.getExternalStorageDirectory(),
                Constantes.localFolder + "/" + name);
    }

    /**
     * Serves pedos' sounds from a stand-in sound server that server1 points at, makes every data
     * source playable for a second, and puts this store in place of the media store and contacts.
     */
    public static SoundServer setUpSounds() throws Exception {
        File root = Files.createTempDirectory("server").toFile();
        File pedos = new File(root, Constantes.carpetaServer + "/pedos");
        pedos.mkdirs();
        for (String name : new String[]{"pedo1.ogg", "pedo2.ogg", "pedo3.ogg", "Pedo largo.ogg"}) {
            Files.write(new File(pedos, name).toPath(), ("OggS " + name).getBytes());
        }
        SoundServer server = new SoundServer(root);
        Constantes.server1 = server.url();
        ShadowMediaPlayer.setMediaInfoProvider(
                dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        StoreProvider.rows.clear();
        Robolectric.setupContentProvider(StoreProvider.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(StoreProvider.class, "com.android.contacts");
        return server;
    }
}
