/*
 * One static map keyed by the full Uri string backs both content authorities, so the tests can
 * read back through rows whatever the app writes through either one. Inserts number rows by map
 * size, and update, query, getType and delete act only on an exact Uri match. Query returns at
 * most one row.
 */
package com.dalravik.tonosdivertidos;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.HashMap;
import java.util.Map;

/**
 * The device's media store and contacts for the tests: it keeps each inserted or updated row under
 * its Uri and answers queries and MIME types from them.
 */
public class StoreProvider extends ContentProvider {

    /**
     * Static, so every provider instance shares the same rows; Host.setUpSounds clears them before
     * each test.
     */
    static final Map<String, ContentValues> rows = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The id is the map size plus one: with two rows kept, the new Uri ends in /3, and its _id
        // is also 3.
        Uri row = ContentUris.withAppendedId(uri, rows.size() + 1);
        ContentValues kept = new ContentValues(values);
        kept.put("_id", rows.size() + 1);
        rows.put(row.toString(), kept);
        return row;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Selection and its arguments are ignored, and an unknown Uri updates nothing and returns
        // 0.
        ContentValues row = rows.get(uri.toString());
        if (row == null) {
            return 0;
        }
        row.putAll(values);
        return 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // Columns come from the projection, which must not be null; a column the row lacks comes
        // back as null.
        MatrixCursor cursor = new MatrixCursor(projection);
        ContentValues row = rows.get(uri.toString());
        if (row != null) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        ContentValues row = rows.get(uri.toString());
        return row == null ? null : row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return rows.remove(uri.toString()) == null ? 0 : 1;
    }
}
