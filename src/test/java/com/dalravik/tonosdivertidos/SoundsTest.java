/*
 * Exercises SoundGrid's per-sound options against a local sound server, with StoreProvider serving
 * the media store and contacts: ringtone, notification and alarm sounds, a contact ringtone,
 * download, share, the files folder and playback. Each test opens pedos fresh and stops the server
 * afterwards. rowOption taps a row's play button to open its options dialog, and the option index
 * chooses the action.
 */
package com.dalravik.tonosdivertidos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dalravik.tonosdivertidos.Host.local;
import static com.dalravik.tonosdivertidos.Host.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ListView;

import com.dalravik.tonosdivertidos.comunes.Constantes;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;


import soundserver.SoundServer;

@RunWith(RobolectricTestRunner.class)
public class SoundsTest {

    private SoundServer server;
    private SoundGrid sounds;
    private ListView list;

    @Before
    public void openPedos() throws Exception {
        // The server and providers are put in place first, so the folder opens against them.
        server = Host.setUpSounds();
        sounds = Host.openPedos().get();
        list = sounds.findViewById(R.id.soundGrid_listView);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the options dialog of a row and picks an option. */
    private void rowOption(int position, int option) {
        // The button belongs to a freshly inflated row for that position, not to the row on
        // screen; its click opens the options dialog.
        list.getAdapter().getView(position, null, list).findViewById(R.id.button_play).performClick();
        pick(option);
    }

    private static void pick(int option) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = dialog.findViewById(R.id.dialog_listview);
        // The option index doubles as the list position; no clicked view is passed.
        options.performItemClick(null, option, 0);
    }

    private ContentValues defaultSound(String setting) throws InterruptedException {
        // The setting may be written after the pick returns, so this polls until it appears.
        waitFor(() -> Settings.System.getString(sounds.getContentResolver(), setting) != null);
        Uri uri = Uri.parse(Settings.System.getString(sounds.getContentResolver(), setting));
        return StoreProvider.rows.get(uri.toString().replace("://0@", "://"));
    }

    @Test
    public void ringtoneNotificationAndAlarmAreStoredAndMadeTheDefault() throws Exception {
        String[] settings = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND,
                Settings.System.ALARM_ALERT};
        String[] flags = {MediaStore.Audio.AudioColumns.IS_RINGTONE,
                MediaStore.Audio.AudioColumns.IS_NOTIFICATION, MediaStore.Audio.AudioColumns.IS_ALARM};
        // Options 0, 1 and 2 set the ringtone, notification and alarm sound. Row i is
        // pedo(i+1).ogg, so option 1 on row 1 checks pedo2.ogg as the notification sound.
        for (int option = 0; option < 3; option++) {
            rowOption(option, option);
            ContentValues row = defaultSound(settings[option]);
            assertEquals(local("pedo" + (option + 1) + ".ogg").getAbsolutePath(),
                    row.getAsString(MediaStore.MediaColumns.DATA));
            assertEquals("audio/ogg", row.getAsString(MediaStore.MediaColumns.MIME_TYPE));
            // Only the flag that matches the option is true; the other two are stored as false.
            for (int flag = 0; flag < 3; flag++) {
                assertEquals(flag == option, row.getAsBoolean(flags[flag]));
            }
        }

        // Clearing the ringtone makes defaultSound wait for the new value instead of reading the
        // earlier one.
        Settings.System.putString(sounds.getContentResolver(), Settings.System.RINGTONE, null);
        sounds.crearDialogoPersonalizado(3);
        pick(0);
        ContentValues row = defaultSound(Settings.System.RINGTONE);
        assertEquals("Pedo largo.ogg", row.getAsString(MediaStore.MediaColumns.TITLE));
        assertEquals(true, row.getAsBoolean(MediaStore.Audio.AudioColumns.IS_RINGTONE));
    }

    @Test
    public void aPickedContactGetsTheSoundAsItsRingtone() throws Exception {
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, "Ana");
        Uri ana = sounds.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact);

        // A server that answers only once the test has seen that no picker opened before.
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // accept gives up after five seconds, so a missing download fails instead of hanging.
            slow.setSoTimeout(5000);
            Constantes.server1 = "http://127.0.0.1:" + slow.getLocalPort() + "/";
            rowOption(1, 3);
            try (Socket download = slow.accept()) {
                // No picker may open while the download still waits for its response.
                assertNull(shadowOf(sounds).getNextStartedActivity());
                BufferedReader request = new BufferedReader(
                        new InputStreamReader(download.getInputStream()));
                // Reads the request line and headers up to the blank line that ends them.
                while (!request.readLine().isEmpty()) {
                }
                download.getOutputStream().write(
                        "HTTP/1.0 200 OK\r\nContent-Length: 4\r\n\r\nOggS".getBytes());
            }
        }
        Intent[] started = new Intent[1];
        // The array holds the first started intent across polls, because each
        // getNextStartedActivity call consumes the intent it returns.
        waitFor(() -> started[0] != null
                || (started[0] = shadowOf(sounds).getNextStartedActivity()) != null);
        Intent picker = started[0];
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, picker.getData());

        // Returns Ana's Uri as the picker's result; the downloaded path must then be her custom
        // ringtone.
        shadowOf(sounds).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(ana));
        assertEquals(local("pedo2.ogg").getAbsolutePath(), StoreProvider.rows.get(ana.toString())
                .getAsString(ContactsContract.CommonDataKinds.Phone.CUSTOM_RINGTONE));
        assertEquals("Ringtone assigned to: Ana", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadLandsInTheFolderAndTurnsTheFilesIconOn() throws Exception {
        rowOption(3, 4);
        // The download finishes off the test thread; the files icon turning to fileson marks it
        // done.
        waitFor(() -> shadowOf(sounds.menu.findItem(R.id.files).getIcon())
                .getCreatedFromResId() == R.drawable.fileson);
        assertTrue(local("Pedo largo.ogg").length() > 0);
    }

    @Test
    public void shareSendsTheLinkToTheSound() {
        rowOption(3, 5);
        Intent send = shadowOf(sounds).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The link is the server URL, then playerFunny.php, then the folder and file path
        // URL-encoded, so the space becomes %20.
        assertEquals(server.url() + "playerFunny.php?archivo=pedos/Pedo%20largo.ogg",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theFilesItemOpensTheFolderAndThePickedFileIsPlayedInAViewer() {
        // Starts from the downloaded state, so the check below shows the click turning the icon
        // back to filesoff.
        sounds.fileDownloaded();
        shadowOf(sounds).clickMenuItem(R.id.files);
        Intent chooser = shadowOf(sounds).getNextStartedActivity();
        // The started intent is a chooser, and the request it wraps is its EXTRA_INTENT.
        Intent content = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals(Uri.fromFile(Environment.getExternalStoragePublicDirectory(
                Constantes.localFolder)), content.getData());
        assertEquals(R.drawable.filesoff,
                shadowOf(sounds.menu.findItem(R.id.files).getIcon()).getCreatedFromResId());

        Uri picked = Uri.fromFile(local("pedo1.ogg"));
        shadowOf(sounds).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        Intent view = shadowOf(sounds).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(picked, view.getData());
        assertEquals("audio/ogg", view.getType());
    }

    @Test
    public void playClickStopsWhatPlaysAndPlaysTheUrl() throws Exception {
        ShadowMediaPlayer player = shadowOf(sounds.player);
        // Invalid-state calls are emulated as on a device instead of failing the test.
        player.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        sounds.playClick(server.url() + "FunnySounds/pedos/pedo1.ogg");
        waitFor(() -> player.getState() == ShadowMediaPlayer.State.STARTED);

        String second = server.url() + "FunnySounds/pedos/pedo2.ogg";
        sounds.playClick(second);
        // Passes only once the player has moved to the second URL and is playing again.
        waitFor(() -> DataSource.toDataSource(second).equals(player.getDataSource())
                && player.getState() == ShadowMediaPlayer.State.STARTED);
    }
}
