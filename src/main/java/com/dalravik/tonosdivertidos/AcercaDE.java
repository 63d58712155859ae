package com.dalravik.tonosdivertidos;

import android.app.Activity;
import android.os.Bundle;

/**
 * About screen opened from the menus of Base and SoundGrid.
 */
public class AcercaDE extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acerca_de);
    }
}
