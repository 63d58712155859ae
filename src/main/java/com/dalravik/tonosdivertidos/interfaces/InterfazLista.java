/*
 * Callbacks a list's host implements for counting, playback by file name, ringtone files and
 * finished downloads.
 */
package com.dalravik.tonosdivertidos.interfaces;

import java.io.File;

public interface InterfazLista {
    int sumaContador();
    void playClick(String nombreFichero);
    void contactringtone(File file);
    void fileDownloaded();
}
