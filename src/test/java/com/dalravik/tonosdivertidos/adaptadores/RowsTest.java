/*
 * Presses the play button of AdapterListaPersonal rows in a SoundGrid from Host.openPedos, while a
 * SoundServer on the loopback address serves the sounds; the server starts before each test and
 * stops after it. The tests cover streaming from the server while a local copy lands and then
 * playing that copy, a prepare that fails, the ShowAdd screen opening on the sixteenth tap,
 * filtering, and muting by muteAll and by destroying the activity. A row's player is read from its
 * ViewHolderLista tag, and the test reads it again after each start.
 */
package com.dalravik.tonosdivertidos.adaptadores;

import static com.dalravik.tonosdivertidos.Host.local;
import static com.dalravik.tonosdivertidos.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.dalravik.tonosdivertidos.Host;
import com.dalravik.tonosdivertidos.R;
import com.dalravik.tonosdivertidos.ShowAdd;
import com.dalravik.tonosdivertidos.SoundGrid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import soundserver.SoundServer;

@RunWith(RobolectricTestRunner.class)
public class RowsTest {

    private SoundServer server;
    private ActivityController<SoundGrid> controller;
    private ListView list;

    @Before
    public void openPedos() throws Exception {
        // The returned server is kept so that stopServer can shut it after each test.
        server = Host.setUpSounds();
        controller = Host.openPedos();
        list = controller.get().findViewById(R.id.soundGrid_listView);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns the resource id that the play button's drawable was created from, so the test can
     * tell the play icon from the stop icon.
     */
    private static int shown(View row) {
        ImageButton play = row.findViewById(R.id.play);
        return shadowOf(play.getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the player field of the row's ViewHolderLista tag; callers fetch it again after a new
     * start rather than reuse an older one.
     */
    private static ShadowMediaPlayer playerOf(View row) {
        return shadowOf(((AdapterListaPersonal.ViewHolderLista) row.getTag()).player);
    }

    @Test
    public void playStreamsWhileACopyLandsStopsAndPlaysALocalCopy() throws Exception {
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.play).performClick();
        assertEquals(R.drawable.stop, shown(row));
        ShadowMediaPlayer player = playerOf(row);
        // The first play must start from the server while pedo1.ogg gets a non-empty local copy.
        waitFor(() -> player.getState() == State.STARTED && local("pedo1.ogg").length() > 0);
        assertEquals(DataSource.toDataSource(server.url() + "FunnySounds/pedos/pedo1.ogg"),
                player.getDataSource());

        // A second click on a playing row turns it back to the play icon and ends its player.
        row.findViewById(R.id.play).performClick();
        assertEquals(R.drawable.play, shown(row));
        assertEquals(State.END, player.getState());

        // With the copy in place, the next play takes the copy's absolute path instead of the
        // server URL.
        row.findViewById(R.id.play).performClick();
        waitFor(() -> playerOf(row).getState() == State.STARTED);
        ShadowMediaPlayer fromCopy = playerOf(row);
        assertEquals(DataSource.toDataSource(local("pedo1.ogg").getAbsolutePath()),
                fromCopy.getDataSource());
        // After two seconds of main-looper time the test expects the local sound to be over, with
        // the icon reset and the player ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(R.drawable.play, shown(row));
        assertEquals(State.END, fromCopy.getState());

        // A row whose sound has finished can start again.
        row.findViewById(R.id.play).performClick();
        waitFor(() -> playerOf(row).getState() == State.STARTED);
    }

    @Test
    public void aRowStopsOnlyItsOwnSoundAndStartsNoneThatFailedToPrepare() throws Exception {
        AdapterListaPersonal adapter = (AdapterListaPersonal) list.getAdapter();
        View offline = adapter.getView(0, null, list);
        View other = adapter.getView(1, null, list);
        // Makes the player throw IOException for pedo1.ogg's URL, so that row's prepare fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(
                server.url() + "FunnySounds/pedos/pedo1.ogg"), new IOException("offline"));
        offline.findViewById(R.id.play).performClick();
        ShadowMediaPlayer failed = playerOf(offline);
        // Once the adapter's Asincplayer task has finished, the failed player must still be IDLE,
        // never started.
        waitFor(() -> adapter.Asincplayer.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(State.IDLE, failed.getState());

        // Starting the other row and then pressing the failed row ends only the failed row's
        // player; the other row's sound still starts.
        other.findViewById(R.id.play).performClick();
        offline.findViewById(R.id.play).performClick();
        assertEquals(State.END, failed.getState());
        waitFor(() -> playerOf(other).getState() == State.STARTED);
    }

    @Test
    public void everySixteenthPlayOpensTheAd() throws Exception {
        View row = list.getAdapter().getView(1, null, list);
        // Row 1 gets a local pedo2.ogg, so its plays need no server.
        local("").mkdirs();
        Files.write(local("pedo2.ogg").toPath(), "OggS".getBytes());
        for (int tap = 1; tap <= 16; tap++) {
            // No activity may start before any of the 16 taps.
            assertNull(shadowOf(controller.get()).getNextStartedActivity());
            row.findViewById(R.id.play).performClick();
            // Odd taps start the sound and even taps stop it, so the test only waits after odd
            // taps.
            if (tap % 2 == 1) {
                waitFor(() -> playerOf(row).getState() == State.STARTED);
            }
        }
        Intent ad = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ShowAdd.class.getName(), ad.getComponent().getClassName());
        // Idling the main looper lets the ad's posted work run, after which ShowAdd is expected to
        // be finishing.
        ShowAdd shown = Robolectric.buildActivity(ShowAdd.class, ad).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, shown.isFinishing());
    }

    @Test
    public void filterNarrowsTheRowsWhateverTheCaseAndDestroyMutesThem() throws Exception {
        AdapterListaPersonal adapter = (AdapterListaPersonal) list.getAdapter();
        // The upper-case "LARGO" matches "Pedo largo.ogg", so matching ignores case.
        adapter.filter("LARGO");
        assertEquals(Arrays.asList("Pedo largo.ogg"), adapter.items);
        // An empty filter brings back all four rows.
        adapter.filter("");
        assertEquals(4, adapter.getCount());

        View row = adapter.getView(2, null, list);
        row.findViewById(R.id.play).performClick();
        ShadowMediaPlayer muted = playerOf(row);
        waitFor(() -> muted.getState() == State.STARTED);
        // muteAll ends the player that is playing.
        adapter.muteAll();
        assertEquals(State.END, muted.getState());
        row.findViewById(R.id.play).performClick();
        waitFor(() -> playerOf(row).getState() == State.STARTED);
        ShadowMediaPlayer player = playerOf(row);
        // Destroying the activity ends the player that the row started after muteAll.
        controller.destroy();
        assertEquals(State.END, player.getState());
    }
}
