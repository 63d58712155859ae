/*
 * An activity with no layout of its own that exists to carry one interstitial: onCreate starts the
 * load, and the listener then shows the ad and later finishes the activity.
 */
package com.dalravik.tonosdivertidos;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows an interstitial as soon as it loads and closes when the interstitial closes.
 */
public class ShowAdd extends Activity {

    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // The request is tagged for child-directed treatment, so every load from this screen
        // carries that flag.
        interstitial.loadAd(new AdRequest.Builder().tagForChildDirectedTreatment(true).build());
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                interstitial.show();
            }

            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }
}
