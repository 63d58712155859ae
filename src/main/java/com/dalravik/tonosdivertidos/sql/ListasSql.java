/*
 * Builds Item lists from the bundled SQLite database. listaArtistas reads every row of a table the
 * caller names, titling each Item from the FileName column and giving all of them the drawable
 * named "icon". allFileList reads every row of the "folders" table, titling from "nombre" and
 * taking the drawable whose name is stored in "imagen". Both methods close the cursor and return
 * an empty list when there are no rows or the cursor is null.
 */
package com.dalravik.tonosdivertidos.sql;

import static com.dalravik.tonosdivertidos.comunes.Constantes.KEY_TABLE1_COL1;
import static com.dalravik.tonosdivertidos.comunes.Constantes.KEY_TABLE1_COL2;
import static com.dalravik.tonosdivertidos.comunes.Constantes.KEY_TABLE1_COL3;
import static com.dalravik.tonosdivertidos.comunes.Constantes.KEY_TABLE1_COL4;
import static com.dalravik.tonosdivertidos.comunes.Constantes.KEY_TABLE1_COL5;
import static com.dalravik.tonosdivertidos.comunes.Constantes.KEY_TABLE1_ID;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

public class ListasSql {

    public static ArrayList<Item> listaArtistas(SQLiteDatabase db, String table, Context context) {
        String[] columnas = {
                KEY_TABLE1_COL1,
                KEY_TABLE1_COL2,
                KEY_TABLE1_COL3,
                KEY_TABLE1_COL4,
                KEY_TABLE1_COL5};
        ArrayList<Item> lista = new ArrayList<>();

        // Null columns and null selection return every column of every row of the caller's table.
        Cursor cursor = db.query(table, null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The identifier lookup and bitmap decode are repeated for each row, so each Item
                // holds a separately decoded image of the same drawable.
                int resid = context.getResources().getIdentifier("icon", "drawable", context.getPackageName());
                Bitmap actual = BitmapFactory.decodeResource(context.getResources(), resid);
                // The title comes from KEY_TABLE1_ID, the "FileName" column.
                lista.add(new Item(actual, cursor.getString(cursor.getColumnIndex(KEY_TABLE1_ID))));
            }
            cursor.close();
        }
        return lista;
    }

    public static List<Item> allFileList(SQLiteDatabase db, Context context) {
        String[] columnas = {
                KEY_TABLE1_COL1
        };
        ArrayList<Item> lista = new ArrayList<>();
        Cursor cursor = db.query("folders", null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The drawable name is read per row, so each folder can show its own image.
                int resid = context.getResources().getIdentifier(cursor.getString(cursor.getColumnIndex("imagen")), "drawable", context.getPackageName());
                Bitmap actual = BitmapFactory.decodeResource(context.getResources(), resid);
                lista.add(new Item(actual, cursor.getString(cursor.getColumnIndex("nombre"))));
            }
            cursor.close();
        }
        return lista;
    }
}
