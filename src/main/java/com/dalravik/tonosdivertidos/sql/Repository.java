package com.dalravik.tonosdivertidos.sql;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Singleton helper. Its database file is copied from the funny.sqlite asset when first created and
 * on every version change.
 */
public class Repository extends SQLiteOpenHelper {

    private static Repository mInstance;

    private static final String DATABASE_NAME = "funny.sqlite";
    // Database file location
    private static File DATABASE_FILE;
    // Database version, separate from the application version
    private static final int VERSION = 2;
    // Used to track if database file needs to be copied
    private boolean mInvalidDatabaseFile = false;
    // Used to track if the database needs to be upgraded
    private boolean mIsUpgraded = false;
    // Used to track open connections
    private int mOpenConnections = 0;

    private Context mContext;

    /**
     * Constructor
     *
     * @param context is used to get the application assets and the database
     *                location
     */
    private Repository(Context context) {
        // Opens once so SQLiteOpenHelper runs onCreate or onUpgrade. Those only set flags; the
        // copy happens here, after the connection is closed.
        super(context, DATABASE_NAME, null, VERSION);
        mContext = context;

        SQLiteDatabase db = null;

        try {
            // Force Android to create the database
            db = getReadableDatabase();

            // Close the database
            if (db != null) {
                // The file must be closed before copyDatabase overwrites it. Closed through the
                // helper, so the open counted by onOpen is counted off again.
                close();
            }

            // Set the database file path
            DATABASE_FILE = context.getDatabasePath(DATABASE_NAME);

            // Copy database if needed
            if (mInvalidDatabaseFile) {
                copyDatabase();
            }

            // Upgrade database if needed
            if (mIsUpgraded) {
                doUpgrade();
            }
        }
        catch (SQLiteException ex) {
            // Ignored; the database could not be opened
        }
        finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    public static synchronized Repository getInstance(Context context) {
        if (mInstance == null) {
            // Keeps the application context, so the singleton holds no activity.
            mInstance = new Repository(context.getApplicationContext());
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The prepopulated database is copied from the assets
        mInvalidDatabaseFile = true;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On upgrade the database file is replaced with the one in the assets
        mInvalidDatabaseFile = true;
        mIsUpgraded = true;
    }

    @Override
    public synchronized void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        // Counts opens; close() releases the helper only when the count is back to 0, so each
        // close must pair with one open.
        mOpenConnections++;

        // Enable foreign key constraints
        if (!db.isReadOnly()) {
            // Foreign keys are a per-connection setting, so this runs on every writable open.
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    @Override
    public synchronized void close() {
        mOpenConnections--;
        if (mOpenConnections == 0) {
            super.close();
        }
    }

    /**
     * Used to copy the database file from assets to application database
     * location
     */
    private void copyDatabase() {
        AssetManager am = mContext.getResources().getAssets();
        InputStream is = null;
        OutputStream os = null;

        try {
            // Open database from assets
            is = am.open(DATABASE_NAME);
            // Open new empty database
            os = new FileOutputStream(DATABASE_FILE);

            // Transfer data from input stream to output stream
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read returns 0 or -1.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        }
        catch (IOException ex) {
            // Catch error here to prevent the application from crashing. The version and the
            // flag stay unset, so the copy is made again on the next start.
            return;
        }
        finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {

                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ex) {
                    // Do nothing
                }
            }
        }

        // Update database version
        setDatabaseVersion();
        // Update invalid database file flag
        mInvalidDatabaseFile = false;
    }


    /**
     * Database upgrade operations; currently none
     */
    private void doUpgrade() {
    }

    /**
     * Stamps VERSION into user_version of the copied file. Without it the asset's own version
     * stays, and a mismatch would trigger onCreate or onUpgrade, and another copy, on the next
     * open.
     */
    private void setDatabaseVersion() {
        SQLiteDatabase db = null;
        try {
            // Opened directly rather than through the helper, so onOpen and the connection count
            // are untouched.
            db = SQLiteDatabase.openDatabase(
                    DATABASE_FILE.getAbsolutePath(), null,
                    SQLiteDatabase.OPEN_READWRITE);
            db.execSQL("PRAGMA user_version = " + VERSION);
        }
        catch (SQLiteException ex) {
            // If database doesn't exist this will fail. Do nothing
        }
        finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

}
