/*
 * Static helpers that the rest of the app shares. Download fetches one sound file from a folder on
 * the server into a local folder under external storage, and CheckExist looks for that same local
 * path. FileAudioDuration reads a local file's length through MediaPlayer. Other helpers reset the
 * player state lists and the play icons, turn Item lists into titles, and map category folder
 * names to string resources. The class also holds two public static fields that any class can read
 * or replace.
 */
package com.dalravik.tonosdivertidos.comunes;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.dalravik.tonosdivertidos.R;
import com.dalravik.tonosdivertidos.sql.Item;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;

public class Comunes {

    /**
     * Shared list of items that nothing in this class assigns. listItemsToString works on its own
     * argument, not on this field.
     */
    public static List<Item> listaItems;

    /**
     * Descarga el fichero que se le pide
     */
    public static File Download(String filename, String foldername, Context context) {
        int count;
        File file = null;

        try {
            // The URL is server1 + carpetaServer + "/" + folder + "/" + file, with only spaces
            // encoded. For example, folder "risas" and file "a b.mp3" end in
            // "FunnySounds/risas/a%20b.mp3".
            URL url = new URL(formatUrl(Constantes.server1+Constantes.carpetaServer+"/"+foldername+"/"+filename));

            File folder = new File(Environment.getExternalStorageDirectory().toString()+"/"+Constantes.localFolder+"/");

            // mkdir creates only the last directory level and its result is ignored, so a folder
            // that already exists does not stop the download.
            folder.mkdir();
            String path = folder.toString();

            file = new File(path, filename);

            long startTime = System.currentTimeMillis();
            Log.d("DownloadManager", "empezando descarga");
            Log.d("DownloadManager", "descarga de url:" + url);
            Log.d("DownloadManager", "descargado el archivo:" + filename);

			/* Open a connection to that URL. */
            URLConnection ucon = url.openConnection();
			/*
			 * Define InputStreams to read from the URLConnection.
			 */
            InputStream is = ucon.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);

			/*
			 * Read bytes to the Buffer until there is nothing more to read(-1).
			 */
            ByteArrayBuffer baf = new ByteArrayBuffer(50);
            // The whole response is read one byte at a time into a growable buffer that starts at
            // 50 bytes. The local file is opened only after the read completes, so a failed read
            // leaves any existing local file untouched.
            try {
                while ((count = bis.read()) != -1) {
                    baf.append((byte) count);
                }
            } finally {
                // Closing in finally releases the connection stream even when a read throws.
                bis.close();
            }

            /* Write the bytes read to the local file. */
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(baf.toByteArray());
            } finally {
                fos.close();
            }
            // Elapsed milliseconds are divided as integers, so 1900 ms is logged as 1 sec.
            Log.d("DownloadManager", "descarga lista en"
                    + ((System.currentTimeMillis() - startTime) / 1000)
                    + " sec");

            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static String formatUrl(String direccion) {
        // Only spaces are replaced, so "a b c" becomes "a%20b%20c" and every other character
        // passes through unchanged.
        return direccion.replace(" ", "%20");
    }

    public static int FileAudioDuration(File f) {
        MediaPlayer mp = new MediaPlayer();
        int duration = 0;
        // The file descriptor is handed to MediaPlayer and prepare runs synchronously. Duration
        // comes back in milliseconds and stays 0 if the file cannot be opened or prepared. The
        // finally block always releases the player.
        try (FileInputStream in = new FileInputStream(f)) {
            mp.setDataSource(in.getFD());
            mp.prepare();

            duration = mp.getDuration();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mp.release();
        }
        return duration;
    }

    /**
     * populamos el ArrayList con los estados de los reproductores, todos apagados o false al inicio
     */
    public static void createEstados(List<Boolean> estados, int number) {
        // The loop bound is inclusive and adds 1, so it appends number + 2 entries (number 3 gives
        // 5). Existing entries are kept and the new ones are appended after them.
        for (int i = 0; i <= number + 1; ++i) {
            estados.add(false);
        }
    }

    /**
     * Reseteamos todos los estados para el player
     */
    public static void reseteaEstado(List<Boolean> paraReseteo) {
        // Entries are overwritten in place, so the list size is unchanged.
        for (int i = 0; i < paraReseteo.size(); i++) {
            paraReseteo.set(i, false);
        }
    }

    /**
     * Metodo que pone todos los iconos de la lista en play
     */
    public static void reseteaEstadosListView(List<Integer> paraReseteoLista) {
        for (int i = 0; i < paraReseteoLista.size(); i++) {
            // Each entry is replaced by the play drawable id, with the size unchanged.
            paraReseteoLista.set(i, R.drawable.play);
        }
    }

    public static void Ttoast(String s, Context context) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }

    public static List<String> listItemsToString(List<Item> listaItems) {
        List<String> listaFicheros = new ArrayList<String>();
        // Titles keep the list order, and an empty list yields an empty list.
        for (Item item : listaItems) {
            listaFicheros.add(item.getTitle());
        }
        return listaFicheros;
    }

    public static String CheckExist(String nombreFichero, Context context) {
        // This is the same external-storage folder that Download writes to, so a file downloaded
        // under this name is found here. The method returns the absolute path, or null when the
        // file is absent.
        File myDir = new File(Environment.getExternalStorageDirectory().toString()+"/"+Constantes.localFolder+"/"+nombreFichero);
        Log.e("filepath", "path " + myDir.getAbsolutePath());
        if (myDir.exists()) return myDir.getAbsolutePath();
        return null;
    }

    public static String TraduceFolder(String folder, Context context) {
        Resources traductor = context.getResources();
        String carpeta = null;

        // Comparisons ignore case and the four names differ, so at most one branch sets the
        // result. Any other folder name returns null.
        if (folder.equalsIgnoreCase("pedos")) {
            carpeta = traductor.getString(R.string.pedos);
        }

        if (folder.equalsIgnoreCase("eructos")) {
            carpeta = traductor.getString(R.string.eructos);
        }

        if (folder.equalsIgnoreCase("risas")) {
            carpeta = traductor.getString(R.string.risas);
        }

        if (folder.equalsIgnoreCase("sonidos_divertidos")) {
            carpeta = traductor.getString(R.string.sonidos_divertidos);
        }

        return carpeta;
    }

    public static int getDayOfYear(int day) {
        // 365 is subtracted at most once: 370 gives 5, 365 gives 0, 200 stays 200, and 800 gives
        // 435.
        return ((day-365) >= 0) ? (day -365) : day;
    }

    public static Bitmap Icon;
}
