/*
 * Lists the sounds of one folder as rows that can each be played, stopped or opened in an options
 * dialog. Pressing Play either starts an AsyncTask that prepares that row's own MediaPlayer from a
 * local copy or a server URL, or stops and releases that player. Per-row playback state lives in
 * the view holder, while estados keeps the Play icon per position so rebound rows show the right
 * one. The options dialog downloads the sound and registers it as ringtone, notification, alarm or
 * contact ringtone, saves it, or shares a link. filter rebuilds items from a snapshot taken at
 * construction, and muteAll reaches every player through the holders collected as rows are
 * inflated.
 */
package com.dalravik.tonosdivertidos.adaptadores;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dalravik.tonosdivertidos.R;
import com.dalravik.tonosdivertidos.comunes.Comunes;
import com.dalravik.tonosdivertidos.comunes.Constantes;
import com.dalravik.tonosdivertidos.interfaces.InterfazLista;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdapterListaPersonal extends BaseAdapter{

	protected List<String> items;
	/**
	 * Holds one icon resource per position, either play or stop. It is read on every bind and
	 * switched by the Play button and when a sound finishes.
	 */
	protected List<Integer> estados;
	/**
	 * Gets one holder per newly inflated row view, so muteAll also reaches players whose rows are
	 * off screen or recycled.
	 */
	private List<ViewHolderLista> ListaHolders;

	protected Activity activity;
	private boolean isPlaying;
	private String folder;
	private InterfazLista interfaz;
	/**
	 * Snapshot of items taken in the constructor. filter always rebuilds from it, and setItems
	 * does not refresh it.
	 */
	private String[] itemsBackup;
	private MediaPlayer player;
	/**
	 * Overwritten each time any row starts playback from its initial stage.
	 */
	Player Asincplayer=null;
	private ImageButton btn;
    private boolean playPause;
	private Menu menu;
    private ImageButton playButton;
    /**
     * Drawable id applied to each row's background every time the row is bound. changeFondo
     * replaces it.
     */
    private int background = R.drawable.listfondo;



	public AdapterListaPersonal(Activity activity, List<String> items,
                                InterfazLista interfaz, String folder) {
		this.activity = activity;
		this.items = items;
		this.folder = folder;
		// Copies the entries before filter can clear items, which is the caller's own list.
		itemsBackup = new String[items.size()];
		items.toArray(itemsBackup);
		this.interfaz = interfaz;
		this.estados = new ArrayList<Integer>();
		createEstados(items.size());
		ListaHolders = new ArrayList<ViewHolderLista>();

	}


	/**
	 * Appends size + 2 play icons, because the loop bound includes size + 1; for 3 items estados
	 * gets 5 entries. It appends rather than replaces, so calling it again makes the list longer.
	 */
	public void createEstados(int size) {

        for (int i = 0; i <= size + 1; i++) {
            estados.add(R.drawable.play);
        }


    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
	public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
	public long getItemId(int position) {
        return 0;
    }

    private boolean intialStage = true;

    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        final ViewHolderLista holder;
        // Only a new view gets inflated, a holder and the Play listener. Recycled views reuse all
        // three, so the listener must read the current position from the button tag.
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            vi = inflater.inflate(R.layout.lista_personalizada, null);

            holder = new ViewHolderLista();

            holder.layoutFondo = vi.findViewById(R.id.layoutFondo);
            holder.settings = vi.findViewById(R.id.button_play);
            holder.Play = vi.findViewById(R.id.play);
            holder.nombre = vi.findViewById(R.id.txtListaperso);
            holder.intialStage=true;
			
			holder.Play.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Counts every press of Play, whether it starts or stops playback.
					interfaz.sumaContador();
                    final int Position = (Integer) v.getTag();
                    holder.posicion = Position;
					btn = holder.Play;
                    // playPause false means the row is idle. The press creates a fresh player,
                    // shows the stop icon and, in the initial stage, starts preparing it.
                    if (!holder.playPause){
						holder.player = new MediaPlayer();
                        holder.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        estados.set(Position, R.drawable.stop);
                        holder.Play.setImageResource(estados.get(Position));
                        if (holder.intialStage){
                            holder.Asincplayer = Asincplayer = new Player();
                        	// When Comunes.CheckExist finds a local path, the task plays that
                        	// file. Otherwise it streams the server URL while a separate thread
                        	// downloads the file through Comunes.Download.
                        	String path = Comunes.CheckExist(items.get(Position), activity.getApplicationContext());
                            Log.e("file", "path" + path);
							if (path!=null)
							{
                            		Asincplayer
                           		 .execute(
                           				 path, holder);
							}
							else
							{
								Asincplayer.execute(Comunes.formatUrl(Constantes.server1 + Constantes.carpetaServer 
										+ "/" + folder + "/" + items.get(Position)), holder);
								new Thread(new Runnable() {
									
									@Override
									public void run() {
									Comunes.Download(items.get(Position), folder, activity.getBaseContext());
									
									}
								}).start();
								Log.e("cancion cargada", Constantes.server1 + Constantes.carpetaServer 
										+ "/" + folder + "/" + items.get(Position));
							}
                        	
                        }else{
                            if (!holder.player.isPlaying()) {
								holder.player.start();
                            }
                          }
						// Set before preparation finishes, so a second press during buffering
						// takes the stop branch.
						holder.playPause = true;
                    }else{
                        // Cancels this row's own task, not the most recent start of another row.
                        holder.Asincplayer.cancel(true);
                        // Restores the play icon and stops the player only if it is running. It
                        // then releases the player and returns the row to its initial stage, so
                        // the next press builds a new player and task.
                        estados.set(Position, R.drawable.play);
                        holder.Play.setImageResource(estados.get(Position));
                        if (holder.player.isPlaying()) {
							holder.player.stop();
                        }
						holder.player.release();
						holder.player = null;
						holder.playPause = false;
						holder.intialStage =true;
                    }
				}
			});
			
			// The holder becomes the view's default tag, and the Play button is also stored under
			// the R.id.play key.
			vi.setTag(holder);
			vi.setTag(R.id.play, holder.Play);
			ListaHolders.add(holder);
		} else {
            holder = (ViewHolderLista) vi.getTag();
		}

        
        // Refreshed on every bind, new or recycled, so both click handlers see the position this
        // view now shows.
        holder.Play.setTag(position);
		holder.settings.setTag(position);
		// The icon comes from estados, not the holder, so a recycled view shows the state of its
		// new position.
		holder.Play.setImageResource(estados.get(position));

		String decodeString= null;
		try {
			decodeString = new String(items.get(position).getBytes(
					"ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

        holder.layoutFondo.setBackgroundResource(background);
		// The label is the translated folder name followed by the 1-based position; position 0
		// shows that name with 1 appended. The item's own name is not displayed.
		holder.nombre.setText(Comunes.TraduceFolder(folder, activity.getApplicationContext()) + (position+1));

		// The settings listener is replaced on every bind and reads the position from the tag set
		// above.
		playButton = vi.findViewById(R.id.button_play);

		playButton.setOnClickListener(new View.OnClickListener() {
			public void onClick( View v) {
				int Position = (Integer) v.getTag();
				crearDialogoPersonalizado(Position);
			}
		});

		return vi;

	}
	
	/**
	 * Per-row playback state. intialStage is true until a task has prepared and started the
	 * player. playPause is true from the press that starts buffering until the row is stopped or
	 * the sound ends.
	 */
	static class ViewHolderLista {
		public MediaPlayer player;
		public boolean isPlaying;
		public View layoutFondo;
		public ImageButton Play;
		public TextView textStreamed;
		public ImageButton settings;
		public TextView nombre;
		public int posicion;
		protected boolean intialStage;
	    protected boolean playPause;
		Player Asincplayer;


	}

	/**
	 * params[0] is a file path or URL and params[1] is the row's holder. The holder's player is
	 * prepared off the main thread and, once prepared, started in onPostExecute.
	 */
	class Player extends AsyncTask<Object, Void, Boolean> {
		ProgressDialog progress;
		MediaPlayer mPlayer;
		ViewHolderLista holder;
		ImageButton botn;
		
		/**
		 * Created here so the non-null check in onPreExecute passes; onPreExecute then swaps in a
		 * dialog configured with the Buffering message.
		 */
		public Player() {
			progress = new ProgressDialog(activity);
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			
					// The holder comes from the Play button that started the task, so only that
					// row's player is prepared.
					holder = (ViewHolderLista) params[1];
					this.mPlayer = holder.player;
                    this.botn = holder.Play;

			boolean prepared = false;
			
			
			try {
				
				if(params[0] != null && this.mPlayer != null)
                    mPlayer.setDataSource((String)params[0]);
				 
				 this.mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                	 
                     @Override
                     public void onCompletion(MediaPlayer arg0) {
                    	 holder.intialStage =true;
                    	 holder.playPause = false;
                    	 botn.setBackgroundResource(R.drawable.play);
                         mPlayer.stop();
                         mPlayer.reset();
                     }
                 });

				// prepare blocks until the source is ready, which for a URL includes buffering, so
				// it runs on the background thread. Any of the four caught exceptions makes the
				// result false.
				this.mPlayer.prepare();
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
			return prepared;
		}
		
		@Override
		protected void onPostExecute(Boolean result){
			super.onPostExecute(result);
			if (progress != null) {
				progress.dismiss();
				progress = null;
			}

			Log.d("Prepared", "//" + result);

			// Playback starts only when preparation succeeded.
			if(this.mPlayer != null && result) {
			this.mPlayer.start();
			}
			// Replaces the listener set in doInBackground. When the sound ends, the icon in
			// estados and on screen goes back to play, both flags return to idle, and the player
			// is released and removed from the holder.
			this.mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                 
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    estados.set(holder.posicion,R.drawable.play);
                    holder.Play.setImageResource(estados.get(holder.posicion));
                    holder.intialStage = true;
                    holder.playPause = false;
                    arg0.release();
                    holder.player = null;
                }
            });
			
			// Cleared after the first start. The stop branch, muteAll and the end of the sound set it
			// back to true.
			holder.intialStage = false;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (progress != null) {
				progress = new ProgressDialog(activity);
				progress.setMessage("Buffering...");
				progress.setIndeterminate(false);
				progress.setCancelable(true);
				if (progress != null)
					progress.show();
			}
		}
	}
	
	File archivo;
	/**
	 * Builds the options dialog for the sound at Position. The choices come from R.array.opciones,
	 * every option view gets white text, and the click listener below acts on the chosen index.
	 */
	protected void crearDialogoPersonalizado(final int Position) {
		AlertDialog.Builder dialogo = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog,null);
		final ListView opciones = view.findViewById(R.id.dialog_listview);
		TextView title= view.findViewById(R.id.title);

        final Resources res = activity.getResources();
		title.setText(res.getString(R.string.elige));
		title.setTextColor(activity.getResources().getColor(android.R.color.white));
		dialogo.setView(view);
				
        String[] CampoOpciones = res.getStringArray(R.array.opciones);

		opciones.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, android.R.id.text1, CampoOpciones){
			 @Override
			    public View getView(int position, View convertView, ViewGroup parent) {
			        View view = super.getView(position, convertView, parent);
			        TextView textView=view.findViewById(android.R.id.text1);
			        textView.setTextColor(activity.getResources().getColor(android.R.color.white));
			        return view;
			    }
		});
		
		// Created before the listener so each choice can close it with d.cancel before doing its
		// work.
		final Dialog d = dialogo.create();
		
		opciones.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			File file;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int POS, long id) {
				// Indexes 0 to 2 download the file, insert it into MediaStore and make it the
				// default ringtone, notification or alarm. Index 3 passes the downloaded file to
				// interfaz for a contact, 4 only downloads and reports back, and 5 shares a link.
				// Any other index does nothing.
				switch (POS)
				{
				case 0:
					d.cancel();
					// Download, MediaStore insert and default-ringtone call all run on this new
					// thread. The inserted entry is flagged as a ringtone only.
					new Thread(new Runnable() {

						@Override
						public void run() {
							File f = Comunes.Download(items.get(Position), folder, activity.getBaseContext());
							ContentValues values = new ContentValues();
							values.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
							values.put(MediaStore.MediaColumns.TITLE, items.get(Position));
							values.put(MediaStore.MediaColumns.SIZE, f.length());
							values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
							values.put(MediaStore.Audio.AudioColumns.ARTIST, items.get(Position));
							values.put(MediaStore.Audio.AudioColumns.DURATION, Comunes.FileAudioDuration(f));
							values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
							values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);
							values.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
							values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);

							Uri uri = MediaStore.Audio.Media.getContentUriForPath(f.getAbsolutePath());
							Uri newUri = activity.getContentResolver().insert(uri, values);

							RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, newUri);						
						}
					}).start();
					break;
				case 1:
					d.cancel();
					new Thread(new Runnable() {

						@Override
						public void run() {
							File f = Comunes.Download(items.get(Position), folder, activity.getBaseContext());
							ContentValues values = new ContentValues();
							values.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
							values.put(MediaStore.MediaColumns.TITLE, items.get(Position));
							values.put(MediaStore.MediaColumns.SIZE, f.length());
							values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
							values.put(MediaStore.Audio.AudioColumns.ARTIST, "Ylvis");
							values.put(MediaStore.Audio.AudioColumns.DURATION, Comunes.FileAudioDuration(f));
							values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, false);
							values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, true);
							values.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
							values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);

							Uri uri = MediaStore.Audio.Media.getContentUriForPath(f.getAbsolutePath());
							Uri newUri = activity.getContentResolver().insert(uri, values);
							// Any exception while setting the default notification is caught and
							// ignored.
							try
							{
								RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION, newUri);
							}catch(Exception ex) {}
						}
					}).start();
					
					break;
				case 2:
					d.cancel();
					new Thread(new Runnable() {

						@Override
						public void run() {
							File f = Comunes.Download(items.get(Position), folder, activity.getBaseContext());
							ContentValues values = new ContentValues();
							values.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
							values.put(MediaStore.MediaColumns.TITLE, items.get(Position));
							values.put(MediaStore.MediaColumns.SIZE, f.length());
							values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
							values.put(MediaStore.Audio.AudioColumns.ARTIST, "Ylvis");
							values.put(MediaStore.Audio.AudioColumns.DURATION, Comunes.FileAudioDuration(f));
							values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, false);
							values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);
							values.put(MediaStore.Audio.AudioColumns.IS_ALARM, true);
							values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);

							Uri uri = MediaStore.Audio.Media.getContentUriForPath(f.getAbsolutePath());
							Uri newUri;
							// Both the insert and the default-alarm call sit inside the try, so a
							// failure in either is ignored.
							try{
								newUri = activity.getContentResolver().insert(uri, values);
								RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM, newUri);
							}catch(Exception ex){}
						}
					}).start();
					break;
				case 3:
					d.cancel();
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							interfaz.contactringtone(Comunes.Download(items.get(Position), folder,activity.getBaseContext()));
						}
					}).start();
					break;
				case 4:
					d.cancel();
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							// The file is kept in the listener's field. fileDownloaded is posted
							// to the UI thread because this code runs on the worker thread.
							file = Comunes.Download(items.get(Position), folder,activity.getBaseContext());
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									interfaz.fileDownloaded();
								}
							});
						}
					}).start();
					
					
					break;
				case 5:

					// Sharing needs no download. It sends plain text holding a server link built
					// from the php file, folder and item name, with the sharestring resource as
					// subject.
					Intent myIntent = new Intent(Intent.ACTION_SEND);
				myIntent.setType("text/plain");
				myIntent.putExtra(Intent.EXTRA_TEXT, Comunes.formatUrl(Constantes.server1 + Constantes.phpfile + "?archivo=" + folder + "/" + items.get(Position)));
				myIntent.putExtra(Intent.EXTRA_SUBJECT, res.getString(R.string.sharestring));
				activity.startActivity(myIntent);
				
				break;
				default: break;
				
				}			}});
		
		d.show();
	}
	
	

	
	private void setOptionIcon(int idItem, int iconItem) {
        menu.findItem(idItem).setIcon(iconItem);
    }
	
	protected void getContactInfo(Intent intent) {
	    Cursor cursor = activity.getContentResolver().query(intent.getData(), null,
	        null, null, null);    
	    while (cursor.moveToNext()) 
	    {
	      @SuppressWarnings("unused")
		String contactId = 
	        cursor.getString(cursor.getColumnIndex("_id"));

	    }
	    cursor.close();
	}
	
	
	/**
	 * Replaces the list shown but neither estados nor itemsBackup, so a later filter goes back to
	 * the constructor's snapshot.
	 */
	public void setItems(List<String> items2) {
        items = items2; notifyDataSetChanged();

    }


	public void resetEstados() {
		// Comunes.reseteaEstadosListView receives the estados list itself. The notify then makes
		// visible rows redraw their icons.
		Comunes.reseteaEstadosListView(estados);
		notifyDataSetChanged();
	}


	/**
	 * Lower-cases the query with the default locale, clears items and refills it from itemsBackup.
	 * An empty query restores every entry; otherwise only entries containing the query, ignoring
	 * case, are kept, and null entries are skipped. For example, query "AT" keeps "Gato" but not
	 * "perro".
	 */
	public void filter(String query) {
		query = query.toLowerCase(Locale.getDefault());
		items.clear();
		if (query.length() == 0)
			for (int i = 0; i < itemsBackup.length; i++) {
				items.add(itemsBackup[i]);
			} else {
			for (String word : itemsBackup) {
				if (word != null) {
					if (word.toLowerCase(Locale.getDefault()).contains(query))
						items.add(word);
				}
			}
		}

		notifyDataSetChanged();
	}

	/**
	 * Stops and releases every player ever created by a row and leaves each row idle. estados are
	 * left as they are.
	 */
	public void muteAll() {
		for (ViewHolderLista holder : ListaHolders) {
			holder.isPlaying = false;
			holder.intialStage = true;
			holder.playPause = false;
			if (holder.player != null) {
				holder.player.stop();
				holder.player.reset();
				holder.player.release();
				holder.player = null;
			}
		}
	}


    /**
     * fondo is a drawable resource id. It is applied to each row's background on that row's
     * next bind.
     */
    public void changeFondo(int fondo) {
        background = fondo;
        // Together these make the list rebind its rows, and getView applies the new background
        // during that rebind.
        this.notifyDataSetInvalidated();
        this.notifyDataSetChanged();
    }
}
