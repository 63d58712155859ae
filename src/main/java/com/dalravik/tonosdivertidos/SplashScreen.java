/*
 * Splash activity that loads the full item list from the database into Comunes.listaItems. If
 * write-storage permission is already held, it opens Base after a 500 ms timer. Otherwise it
 * requests the permission and opens Base from the permission callback once it is granted; a
 * refusal leaves the splash screen showing.
 */
package com.dalravik.tonosdivertidos;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.dalravik.tonosdivertidos.comunes.Comunes;
import com.dalravik.tonosdivertidos.sql.ListasSql;
import com.dalravik.tonosdivertidos.sql.Repository;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreen extends Activity {

	/**
	 * Delay in milliseconds before the timer task launches Base.
	 */
	private long splashDelay = 500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
        System.gc();
		Comunes.listaItems = ListasSql.allFileList(Repository.getInstance(getBaseContext())
				.getWritableDatabase(), getBaseContext());
		if (isStoragePermissionGranted()) {

			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					// Runs on the Timer's own thread, then finishes the splash so Back does not
					// return to it.
					Intent mainIntent = new Intent().setClass(
							SplashScreen.this, Base.class);
					startActivity(mainIntent);
					finish();
				}
			};
			Timer timer = new Timer();
			timer.schedule(task, splashDelay);

		} else {

			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},101);

		}

	}

	/**
	 * Returns true below API 23, where the permission is granted at install. On API 23 and later,
	 * it returns whether the permission is granted, and if not, it requests it with code 101.
	 */
	public boolean isStoragePermissionGranted() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED) {
				Log.v(TAG,"Permission is granted");
				return true;
			} else {

				Log.v(TAG,"Permission is revoked");
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
				return false;
			}
		}
		else { //permission is automatically granted on sdk<23 upon installation

			Log.v(TAG,"Permission is granted");
			return true;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode,permissions,grantResults);
		// Checks only the first result, since one permission was requested; requestCode is not
		// compared, so any granted result continues to Base.
		if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
			Log.v(TAG,"Permission: "+permissions[0]+ "was "+grantResults[0]);
			//resume tasks needing this permission

			Intent mainIntent = new Intent().setClass(
					SplashScreen.this, Base.class);
			startActivity(mainIntent);
			finish();
		}
	}

}
