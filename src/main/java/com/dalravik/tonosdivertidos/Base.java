/*
 * Shows the items of Comunes.listaItems in a grid or a list and opens SoundGrid for the tapped
 * item, with that item's title as the "folder" extra and its bitmap in Comunes.Icon. A persisted
 * counter, numeroPantallas, decides each tap: below 10 it is raised and the screen opens at once.
 * At 10 or more the tap sets position and isPantallaClicked and calls admob(). The interstitial's
 * listener shows the ad when it loads and opens SoundGrid when it closes. The options menu
 * switches between the two views and opens AcercaDE.
 */
package com.dalravik.tonosdivertidos;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.dalravik.tonosdivertidos.adaptadores.ImageAdapter;
import com.dalravik.tonosdivertidos.adaptadores.ListAdapter;
import com.dalravik.tonosdivertidos.comunes.Comunes;
import com.dalravik.tonosdivertidos.sql.Repository;
import com.dalravik.tonosdivertidos.util.AlarmReceiver;
import com.dalravik.tonosdivertidos.util.LocalData;
import com.dalravik.tonosdivertidos.util.NotificationScheduler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

@SuppressLint("NewApi")
public class Base extends Activity {

    /**
     * Replaced on every admob() call, so only the listener of the latest load can show an ad or
     * open SoundGrid.
     */
    private InterstitialAd interstitial;
    private AdView adView;
    /**
     * Title of the last tapped item; the ad-close path reads the title again from position rather
     * than from this field.
     */
    private String folder;
    private ActionBar ab = null;
    private Menu menu;

    private ImageAdapter adapter;
    private ListAdapter adapterlista;
    /**
     * 1 while the grid is visible, 2 while the list is; onMenuItemSelected flips it.
     */
    private int ListGrid;
    private GridView gridview;
    private ListView listview;
    private boolean firstRun;
    /**
     * Taps that opened a screen without an ad, stored in default SharedPreferences under
     * "numeroPantallas" so the count survives restarts.
     */
    private int numeroPantallas;
    /**
     * Adapter position saved when an ad is due, so onAdClosed opens the item that was tapped.
     */
    private int position;
    /**
     * True only from an ad-due tap until that ad closes, so ads loaded at startup never trigger
     * navigation.
     */
    private boolean isPantallaClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocalData localData = new LocalData(this.getApplicationContext());
        // Stores today's day of year plus five, then the reminder is scheduled from LocalData's
        // stored hour, minute and that day.
        localData.setDayOfYear(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + 5);

        NotificationScheduler.setReminder(this.getApplicationContext(),
                AlarmReceiver.class, localData.get_hour(),
                localData.get_min(), localData.getDayOfYear(), 102);

        // Restores the counter; it defaults to 0 on first run.
        numeroPantallas = PreferenceManager
                .getDefaultSharedPreferences(this.getApplicationContext()).getInt(
                        "numeroPantallas", 0);

        setContentView(R.layout.activity_base);

        // Must follow setContentView, because admob() looks up R.id.adView in the inflated layout.
        admob();

        ab = getActionBar();

        ListGrid = 1;

        gridview = findViewById(R.id.gridview);
        Repository.getInstance(getBaseContext()).getWritableDatabase();

        // Both adapters wrap the same Comunes.listaItems, one per layout.
        adapter = new ImageAdapter(this, R.layout.row_grid, Comunes.listaItems);
        adapterlista = new ListAdapter(this, R.layout.row_list, Comunes.listaItems);

        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                // Ad path: with a count of 10 the tap resets it to 0 in memory only. That 0 is
                // committed in onAdClosed, and the screen opens only after the ad has loaded,
                // shown and closed.
                if (numeroPantallas >= 10) {
                    numeroPantallas = 0;
                    // mostramos el interpub

                    Base.this.position = position;
                    Log.i("displayInterstitial", "display interstitial");
                    isPantallaClicked = true;
                    admob();
                    folder = adapter.getItem(position).getTitle();

                    Comunes.Icon = adapter.getItem(position).getImageBitmap();
                } else {
                    // Normal path: the count is committed before navigating, so a count of 9
                    // becomes 10 and the next tap takes the ad path.
                    numeroPantallas = numeroPantallas + 1;
                    PreferenceManager
                            .getDefaultSharedPreferences(
                                    getApplicationContext()).edit()
                            .putInt("numeroPantallas", numeroPantallas).commit();

                    Intent myIntent = new Intent(Base.this,
                            SoundGrid.class);
                    folder = adapter.getItem(position).getTitle();
                    myIntent.putExtra("folder", folder);

                    // Comunes.Icon is the shared static that carries the tapped item's bitmap to
                    // the next screen.
                    Comunes.Icon = adapter.getItem(position).getImageBitmap();
                    startActivity(myIntent);
                }

            }
        });

        listview = findViewById(R.id.listView);

        listview.setAdapter(adapterlista);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                // Same flow as the grid handler. Items are read through the grid adapter, which
                // wraps the same list as adapterlista.
                if (numeroPantallas >= 10) {
                    numeroPantallas = 0;
                    // mostramos el interpub

                    Base.this.position = position;
                    Log.i("displayInterstitial", "display interstitial");
                    isPantallaClicked = true;
                    admob();
                    folder = adapter.getItem(position).getTitle();
                    Comunes.Icon = adapter.getItem(position).getImageBitmap();
                } else {
                    numeroPantallas = numeroPantallas + 1;
                    PreferenceManager
                            .getDefaultSharedPreferences(
                                    getApplicationContext()).edit()
                            .putInt("numeroPantallas", numeroPantallas).commit();

                    Intent myIntent = new Intent(Base.this, SoundGrid.class);
                    folder = adapter.getItem(position).getTitle();
                    myIntent.putExtra("folder", folder);
                    Comunes.Icon = adapter.getItem(position).getImageBitmap();
                    startActivity(myIntent);
                }

            }
        });


    }

    /**
     * Loads the banner into R.id.adView and builds and loads a new interstitial, both with
     * requests tagged for child-directed treatment. Since the listener shows the interstitial as
     * soon as it loads, each call both fetches and displays an ad.
     */
    private void admob() {
        // Look up the AdView as a resource and load a request.
        adView = this.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();

        adView.loadAd(adRequest);

        // Create an ad.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");


        // Create ad request.
        AdRequest adRequest2 = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();


        // Begin loading your interstitial.
        interstitial.loadAd(adRequest2);

        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Runs for every load, including the one started from onCreate, so an ad can
                // appear at startup.
                displayInterstitial();
            }


            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // Only an ad-due tap navigates. This writes the reset counter and opens the item
                // saved in position.
                if (isPantallaClicked) {
                    PreferenceManager
                            .getDefaultSharedPreferences(
                                    getApplicationContext()).edit()
                            .putInt("numeroPantallas", numeroPantallas).commit();

                    Intent myIntent = new Intent(Base.this, SoundGrid.class);
                    myIntent.putExtra("folder", adapter.getItem(position).getTitle());

                    Comunes.Icon = adapter.getItem(position).getImageBitmap();

                    startActivity(myIntent);
                    // Cleared after navigating so a later ad close does not open SoundGrid again.
                    isPantallaClicked = false;
                }
            }


        });


    }

    // Invoke displayInterstitial() when you are ready to display an interstitial.
    public void displayInterstitial() {
        // If the ad has not loaded, nothing is shown.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        this.menu = menu;
        ab = getActionBar();
        // Shows the up affordance; selecting it is consumed by the home case below without any
        // action.
        ab.setDisplayHomeAsUpEnabled(true);
        getMenuInflater().inflate(R.menu.base, menu);
        getActionBar().setIcon(R.drawable.icon);
        return true;

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {

        Intent mainIntent;
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                return true;
            case R.id.list_grid: {
                // The icon set here names the mode that the next tap switches to: 1 becomes 2,
                // showing the list with the grid icon, and 2 becomes 1, showing the grid with the
                // list icon.
                if (ListGrid == 1) {
                    ListGrid = 2;

                    item.setIcon(R.drawable.grid);
                    gridview.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);

                } else {
                    if (ListGrid == 2) {
                        ListGrid = 1;

                        item.setIcon(R.drawable.list);
                        gridview.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);

                    }
                }
                return true;
            }

            case R.id.action_settings:
                mainIntent = new Intent(getApplicationContext(), AcercaDE.class);
                startActivity(mainIntent);
                return true;

            default:
                // Items not handled here go to the superclass's onOptionsItemSelected.
                return super.onOptionsItemSelected(item);
        }
    }


}
