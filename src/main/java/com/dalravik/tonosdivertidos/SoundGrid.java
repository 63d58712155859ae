/*
 * Shows the sounds of one folder as a list and lets each one be previewed through a single shared
 * MediaPlayer. A per-sound dialog can download the file and then register it in MediaStore as the
 * ringtone, notification or alarm sound, assign it to a contact, or share a link to it. The
 * adapter is given this activity as its InterfazLista, and the interface methods implemented here
 * (playClick, contactringtone, sumaContador, fileDownloaded) are the entry points for its
 * callbacks. Assigning to a contact takes two steps: contactringtone stores the file in a field,
 * and onActivityResult reads it after the contact picker returns. Banner and interstitial ads
 * start loading in onCreate.
 */
package com.dalravik.tonosdivertidos;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravik.tonosdivertidos.adaptadores.AdapterListaPersonal;
import com.dalravik.tonosdivertidos.comunes.Comunes;
import com.dalravik.tonosdivertidos.comunes.Constantes;
import com.dalravik.tonosdivertidos.interfaces.InterfazLista;
import com.dalravik.tonosdivertidos.sql.Item;
import com.dalravik.tonosdivertidos.sql.ListasSql;
import com.dalravik.tonosdivertidos.sql.Repository;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class SoundGrid extends Activity implements InterfazLista {

	private Activity activity;
	private String folder;
	private InterfazLista interfaz;
	/**
	 * Kept by onCreateOptionsMenu so setOptionIcon can change item icons later; it is null until
	 * the options menu has been created.
	 */
	Menu menu;
	private ActionBar ab = null;
	private LinearLayout lytMain;
	private ListView listview;
	/**
	 * One MediaPlayer shared by every preview: playClick resets it before each new URL, and
	 * onDestroy releases it.
	 */
	MediaPlayer player;
	/**
	 * Items loaded for this folder; the dialog looks up a sound by the row position it was opened
	 * for, so this list must stay in the same order as items.
	 */
	private List<Item> lista;
	/**
	 * Display strings derived from lista and handed to the adapter; their count also appears in
	 * the action bar title.
	 */
	private List<String> items;
	AdapterListaPersonal adapter;
	/**
	 * Toggle state for the list_grid menu item: 1 is the layout onCreate sets up, and 2 means
	 * changeFondo has switched the background. Going back to 1 recreates the activity, and
	 * onCreate then sets it to 1 again.
	 */
	private int ListGrid;
	/**
	 * Request codes that tell the contact picker's result apart from the file chooser's in
	 * onActivityResult.
	 */
	private static final int PICK_CONTACT = 1;
	private static final int FILE_OPENER = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sound_grid);
		ListGrid = 1;
		admob();
		// Called right after admob() starts loading, so it shows the ad only if the interstitial
		// is already loaded; otherwise the onAdLoaded listener shows it once loading finishes.
		displayInterstitial();
	
		Bundle extras = getIntent().getExtras();
		// The starting intent must carry a "folder" extra, which selects the rows loaded below and
		// the paths used for downloads.
		folder = extras.getString("folder");

		ab = getActionBar();
		activity = this;

		Resources res = getResources();

		interfaz = this;
		
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

		// Loads this folder's items from the database; the list order fixes which row each dialog
		// position refers to.
		lista = ListasSql.listaArtistas(Repository.getInstance(getBaseContext())
				.getWritableDatabase(), folder, getApplicationContext());

		listview = findViewById(R.id.soundGrid_listView);
		items = Comunes.listItemsToString(lista);
		adapter = new AdapterListaPersonal(activity, items, interfaz, folder);

		listview.setAdapter(adapter);
		
		
		// The title is the translated folder name, then "/ ", the item count and the
		// R.string.Values text; for example, 12 items gives the folder name followed by "/ 12" and
		// that string.
		ab.setTitle(Comunes.TraduceFolder(folder, getApplicationContext())
				+ "/ " + items.size() + res.getString(R.string.Values));

	
	}

	private AdView adView;
	private InterstitialAd interstitial;

	/**
	 * Loads the banner and creates the interstitial, tagging both requests for child-directed
	 * treatment. The listener that calls displayInterstitial is attached after loadAd starts.
	 */
	private void admob() {
		// Look up the AdView as a resource and load a request.

		adView = this.findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true)
		
				.build();

		adView.loadAd(adRequest);

		// Create the interstitial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// Create ad request.
		AdRequest adRequest2 = new AdRequest.Builder().tagForChildDirectedTreatment(true)
				.build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest2);

		// Set the AdListener.
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				
				displayInterstitial();
			}
		});
	}

	/**
	 * Shows the interstitial only if it has finished loading; a call made earlier does nothing.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		this.menu = menu;
		// Show the Up button in the action bar.

		ab = getActionBar();

		ab.setDisplayHomeAsUpEnabled(true);
		ab.setHomeButtonEnabled(true);

		getMenuInflater().inflate(R.menu.sound_grid, menu);

		Resources res = getResources();

		// The action bar icon comes from the shared bitmap Comunes.Icon.
		BitmapDrawable d = new BitmapDrawable(res, Comunes.Icon);

		getActionBar().setIcon(d);

		return true;
	}

	/**
	 * Handles home, settings, the file chooser and the list/grid toggle; any other item falls
	 * through to super.onOptionsItemSelected.
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:

			// app icon in action bar clicked; close this screen.
			this.finish();
			return true;

		case R.id.action_settings:

			startActivity(new Intent(getApplicationContext(), AcercaDE.class));

			return true;

		case R.id.files:

			// Uses the public external storage directory named by Constantes.localFolder as the
			// starting point of an ACTION_GET_CONTENT chooser; the pick comes back to
			// onActivityResult under FILE_OPENER.
			Uri myUri = Uri.fromFile(Environment.getExternalStoragePublicDirectory(Constantes.localFolder));

			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setDataAndType(myUri, "application/file");
			startActivityForResult(Intent.createChooser(intent, "Open folder"),
					FILE_OPENER);

			// Switches the files icon to its off state; fileDownloaded switches it back on.
			setOptionIcon(R.id.files, R.drawable.filesoff);

			return true;

		case R.id.list_grid:

			if (ListGrid == 1) {

				item.setIcon(R.drawable.grid);
				adapter.changeFondo(R.drawable.listfondo);
				ListGrid = 2;

			} else {

				item.setIcon(R.drawable.list);
				ListGrid = 1;

				// On API 11 and later, recreate() rebuilds the activity in place. Older versions
				// finish and restart the same intent, and overridePendingTransition(0, 0) before
				// and after suppresses the transition animations.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

					recreate();
				} else {
					// restart the activity without animation on older versions
					Intent intent2 = getIntent();
					intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					finish();
					overridePendingTransition(0, 0);
					startActivity(intent2);
					overridePendingTransition(0, 0);

				}

			}

			return true;

		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds a dialog that lists R.array.opciones for the sound at Position in lista. The chosen
	 * index picks the action: 0 ringtone, 1 notification, 2 alarm, 3 contact ringtone, 4 download
	 * only, 5 share; any other index does nothing. Each case that downloads cancels the dialog
	 * first and then runs Comunes.Download on a new Thread, so the click handler returns at once.
	 */
	protected void crearDialogoPersonalizado(final int Position) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		final View dialoglayout = inflater.inflate(R.layout.dialog, null);

		ListView lista = dialoglayout.findViewById(R.id.dialog_listview);
		TextView title = dialoglayout.findViewById(R.id.title);

		final Resources res = activity.getResources();

		title.setText(res.getString(R.string.elige));

		builder.setView(dialoglayout);

		final String[] menu = res.getStringArray(R.array.opciones);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				R.layout.mitextview, menu);

		lista.setAdapter(adapter);

		final Dialog dialog = builder.create();

		// accion a realizar cuando seleccionan uno de los items de la lista
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			File file;
			Item item;

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long arg3) {

				// Resolves the sound from the outer lista by the dialog's Position, not by the
				// clicked option's position; the worker threads below read this field.
				item = SoundGrid.this.lista.get(Position);

				switch (position) {

				case 0:// ringtone

					dialog.cancel();
					new Thread(new Runnable() {

						@Override
						public void run() {

							item = SoundGrid.this.lista.get(Position);

							File f = Comunes.Download(item.getTitle(), folder,
									activity.getBaseContext());

							// Builds the MediaStore row for the downloaded file: path, title,
							// size, audio/ogg type, and duration from Comunes.FileAudioDuration.
							// Exactly one of the four IS_ flags is true, and that flag is the only
							// difference between the rows built in cases 0, 1 and 2.
							ContentValues content = new ContentValues();
							content.put(MediaStore.Audio.Media.DATA,
									f.getAbsolutePath());
							content.put(MediaStore.MediaColumns.TITLE,
									item.getTitle());
							content.put(MediaStore.MediaColumns.SIZE,
									f.length());
							content.put(MediaStore.MediaColumns.MIME_TYPE,
									"audio/ogg");
							content.put(
									MediaStore.Audio.AudioColumns.DURATION,
									Comunes.FileAudioDuration(f));
							content.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
							content.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);
							content.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
							content.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);

							// Picks the MediaStore audio table that matches the file's path;
							// insert returns the new row's URI, which becomes the system default
							// below.
							Uri uri = MediaStore.Audio.Media
									.getContentUriForPath(f.getAbsolutePath());

							Uri newUri = activity.getContentResolver().insert(
									uri, content);
							RingtoneManager.setActualDefaultRingtoneUri(
									activity, RingtoneManager.TYPE_RINGTONE,
									newUri);

						}

					}).start();

					break;

				case 1:// notification

					dialog.cancel();
					new Thread(new Runnable() {

						@Override
						public void run() {

							File f = Comunes.Download(item.getTitle(), folder,
									activity.getBaseContext());

							ContentValues content = new ContentValues();
							content.put(MediaStore.Audio.Media.DATA,
									f.getAbsolutePath());
							content.put(MediaStore.MediaColumns.TITLE,
									item.getTitle());
							content.put(MediaStore.MediaColumns.SIZE,
									f.length());
							content.put(MediaStore.MediaColumns.MIME_TYPE,
									"audio/ogg");
							content.put(
									MediaStore.Audio.AudioColumns.DURATION,
									Comunes.FileAudioDuration(f));
							// Same row as the ringtone case except that IS_NOTIFICATION is the
							// true flag, and the new URI becomes the default notification sound.
							content.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, false);
							content.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, true);
							content.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
							content.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);

							Uri uri = MediaStore.Audio.Media
									.getContentUriForPath(f.getAbsolutePath());

							Uri newUri = activity.getContentResolver().insert(
									uri, content);
							
							try {

								RingtoneManager
										.setActualDefaultRingtoneUri(
												activity,
												RingtoneManager.TYPE_NOTIFICATION,
												newUri);

							} catch (Exception ex) {

							}

						}

					}).start();

					break;

				case 2:// alarm
					dialog.cancel();

					new Thread(new Runnable() {

						@Override
						public void run() {

							File f = Comunes.Download(item.getTitle(), folder,
									getBaseContext());

							ContentValues content = new ContentValues();
							content.put(MediaStore.Audio.Media.DATA,
									f.getAbsolutePath());
							content.put(MediaStore.MediaColumns.TITLE,
									item.getTitle());
							content.put(MediaStore.MediaColumns.SIZE,
									f.length());
							content.put(MediaStore.MediaColumns.MIME_TYPE,
									"audio/ogg");
							content.put(
									MediaStore.Audio.AudioColumns.DURATION,
									Comunes.FileAudioDuration(f));
							// Alarm variant: IS_ALARM is the true flag, and here both the insert
							// and the default-setting call sit inside the try.
							content.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, false);
							content.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);
							content.put(MediaStore.Audio.AudioColumns.IS_ALARM, true);
							content.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);

							Uri uri = MediaStore.Audio.Media
									.getContentUriForPath(f.getAbsolutePath());

							try {

								Uri newUri = activity.getContentResolver()
										.insert(uri, content);
								RingtoneManager
										.setActualDefaultRingtoneUri(
												activity,
												RingtoneManager.TYPE_ALARM,
												newUri);

							} catch (Exception ex) {

							}

						}

					}).start();

					break;

				case 3:// contact ringtone
					dialog.cancel();
					new Thread(new Runnable() {

						@Override
						public void run() {

							// Downloads on the worker thread, then hands the file to
							// contactringtone, which stores it and opens the contact picker; the
							// assignment finishes in onActivityResult.
							contactringtone(Comunes.Download(item.getTitle(),
									folder, activity.getBaseContext()));

						}

					}).start();

					break;

				case 4:// download file
					dialog.cancel();

					new Thread(new Runnable() {

						@Override
						public void run() {

							// Only downloads the file; no MediaStore row is added and no default
							// is set.
							file = Comunes.Download(item.getTitle(), folder,
									activity.getBaseContext());

						}

					}).start();

					break;

				case 5:// share
					// mensaje a compartir

					Intent myIntent = new Intent(Intent.ACTION_SEND);
					myIntent.setType("text/plain");
					// The shared text is server1 + phpfile + "?archivo=" + the item title, then
					// passed through Comunes.formatUrl; for a title "risa", the text before
					// formatting ends in "?archivo=risa".
					String shareBody = Constantes.server1 + Constantes.phpfile
							+ "?archivo=" + item.getTitle();
					shareBody = Comunes.formatUrl(shareBody);

					myIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
					myIntent.putExtra(Intent.EXTRA_SUBJECT,
							res.getString(R.string.sharestring)

					);
					activity.startActivity(myIntent);

					break;

				default:
					break;

				}
			}
		});

		dialog.show();

	}

	/**
	 * Set by contactringtone and read in onActivityResult for PICK_CONTACT, so it must hold the
	 * downloaded file before the picker returns.
	 */
	private File file;

	@Override
	public void contactringtone(File f) {
		file = f;
		Intent intent = new Intent(Intent.ACTION_PICK,
				ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(intent, PICK_CONTACT);

	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {

		switch (reqCode) {
		case FILE_OPENER:
			// The FILE_OPENER result opens the chosen URI with ACTION_VIEW as audio/ogg;
			// resultCode is not checked, and null data or a null URI does nothing.
			if (data != null) {

				Uri uri = data.getData();
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
				if (uri != null) {

					intent.setDataAndType(uri, "audio/ogg");
					startActivity(intent);

				}

			}

			break;

		case (PICK_CONTACT):
			if (resultCode == Activity.RESULT_OK) {

				try {

					// The picked contact URI's last path segment is stored as RAW_CONTACT_ID. The
					// contact's _ID and display name are queried, and the contact row built from
					// that _ID gets CUSTOM_RINGTONE set to the stored file's path. Any exception
					// along the way is logged and shown as a toast.
					Uri contactData = data.getData();

					String rawContactId = contactData.getLastPathSegment();
					String[] qF = new String[] { ContactsContract.Contacts._ID,
							ContactsContract.Contacts.DISPLAY_NAME,
							ContactsContract.Contacts.HAS_PHONE_NUMBER, };

					Cursor c = getContentResolver().query(contactData, qF,
							null, null, null);
					c.moveToFirst();
					String id = c.getString(c
							.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
					String name = c
							.getString(c
									.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
					Uri uri = Uri.withAppendedPath(
							ContactsContract.Contacts.CONTENT_URI, id);
					c.close();

					ContentValues values = new ContentValues();

					values.put(ContactsContract.Data.RAW_CONTACT_ID,
							rawContactId);
					values.put(ContactsContract.CommonDataKinds.Phone.CUSTOM_RINGTONE,
							file.getAbsolutePath());

					getContentResolver().update(uri, values, null, null);
					Log.e("archivo", file.getAbsolutePath());

					int duration = Toast.LENGTH_LONG;
					Toast toast = Toast.makeText(this, "Ringtone assigned to: "
							+ name, duration);
					toast.show();

				} catch (Exception e) {
					Log.e("error", e.toString());
					Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG)
							.show();

				}

			}

			break;

		default:

			break;
		}

	}

	/**
	 * Number of sumaContador calls since the last ShowAdd launch.
	 */
	private int contador;

	/**
	 * Adds one per call; when the count passes 15, it starts ShowAdd and resets to 0. Starting
	 * from 0, calls 1 to 15 return 1 to 15, call 16 returns 0, and the cycle repeats.
	 */
	@Override
	public int sumaContador() {
		Log.e("numero clicks", String.valueOf(contador));

		contador++;

		if (contador > 15) {

			Intent intent = new Intent(this, ShowAdd.class);
			startActivity(intent);
			contador = 0;
		}

		return contador;
	}

	@Override
	public void fileDownloaded() {
		setOptionIcon(R.id.files, R.drawable.fileson);

	}

	/**
	 * Requires the options menu to exist and to contain menuItemId; otherwise menu or item is
	 * null.
	 */
	public void setOptionIcon(int menuItemId, int iconResId) {
		MenuItem item = menu.findItem(menuItemId);
		item.setIcon(iconResId);
	}

	@Override
	public void playClick(String url) {

		// Stops current playback and resets the shared player so it takes the new URL.
		if (player.isPlaying()) {

			player.stop();
		}
		player.reset();

		// Preparation runs in a Player task off the UI thread, with the URL as params[0] and the
		// shared player as params[1].
		new Player().execute(url, player);

	}

	/**
	 * doInBackground sets the data source, attaches a completion listener that stops and resets
	 * the player, and runs the blocking prepare(). It returns true only if none of the caught
	 * exceptions was thrown. onPostExecute then starts playback on the UI thread when the result
	 * is true.
	 */
	class Player extends AsyncTask<Object, Void, Boolean> {
		MediaPlayer Mplayer;

		@Override
		protected Boolean doInBackground(Object... params) {

			Mplayer = (MediaPlayer) params[1];
			Boolean prepared;

			try {
				Log.e("url", (String) params[0]);
				Mplayer.setDataSource((String) params[0]);
				Mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					// after the sound is finish reset the mediaplayer
					@Override
					public void onCompletion(MediaPlayer mp) {
						if (Mplayer != null) {

							Mplayer.stop();
							Mplayer.reset();

						}

					}
				});
				Mplayer.prepare();
				prepared = true;

			} catch (IllegalArgumentException e) {
				Log.d("IllegarArgument", e.getMessage());
				prepared = false;
				e.printStackTrace();
			} catch (SecurityException e) {
				prepared = false;
				e.printStackTrace();
			} catch (IllegalStateException e) {
				prepared = false;
				e.printStackTrace();
			} catch (IOException e) {
				prepared = false;
				e.printStackTrace();
			}

			// False when the source or prepare() failed; onPostExecute then leaves the player
			// unstarted.
			return prepared;
		}

		public Player() {

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			Log.d("Prepared", "//" + result);

			// prepare() already ran in doInBackground, so playback starts here.
			if (result) {

				Mplayer.start();

			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

	}

	@Override
	protected void onDestroy() {
		// Silences the adapter's sounds and releases the shared player before the activity is torn
		// down.
		adapter.muteAll();
		player.release();
		super.onDestroy();
	}

}
