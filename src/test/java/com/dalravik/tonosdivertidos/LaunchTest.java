/*
 * Checks the first launch with storage permission granted: SplashScreen loads four folders into
 * Comunes.listaItems, starts Base and finishes, and Base's grid shows those folders. It also
 * checks that ListasSql returns empty lists for an empty folders table.
 */
package com.dalravik.tonosdivertidos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.GridView;

import com.dalravik.tonosdivertidos.comunes.Comunes;
import com.dalravik.tonosdivertidos.sql.ListasSql;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchWithPermissionOpensBaseWithTheFourFolders() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The folder list is already filled when setup returns, before the test waits for the next
        // activity.
        assertEquals(4, Comunes.listaItems.size());

        Intent next = Host.waitForStart(splash);
        assertEquals(Base.class.getName(), next.getComponent().getClassName());
        // The splash may finish only after Base has been started, so this polls instead of
        // asserting once.
        Host.waitFor(splash::isFinishing);

        Base base = Robolectric.buildActivity(Base.class, next).setup().get();
        GridView grid = base.findViewById(R.id.gridview);
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("Sonidos divertidos",
                Host.text(grid.getAdapter().getView(3, null, grid), R.id.item_text));
    }

    @Test
    public void emptyTablesGiveNoItems() {
        // create(null) gives an in-memory database, so the table exists only for this test and
        // holds no rows.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE folders (nombre TEXT, imagen TEXT)");
        assertTrue(ListasSql.allFileList(db, RuntimeEnvironment.getApplication()).isEmpty());
        assertTrue(ListasSql.listaArtistas(db, "folders", RuntimeEnvironment.getApplication()).isEmpty());
    }
}
