/*
 * Checks AdapterDialog against a list of three names and a Boolean estados list that Comunes and
 * the adapter share. Each row shows its name in the fonts/kingthingschristmas.ttf typeface, and a
 * click on its checkbox puts that name into getIntemsFilters. Comunes.reseteaEstado then works on
 * estados alone, and the result empties.
 */
package com.dalravik.tonosdivertidos.adaptadores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dalravik.tonosdivertidos.R;
import com.dalravik.tonosdivertidos.comunes.Comunes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdapterDialogTest {

    @Test
    public void checkedRowsAreTheFilteredItemsUntilReset() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> names = Arrays.asList("pedos", "eructos", "risas");
        List<Boolean> estados = new ArrayList<>();
        // estados is sized through Comunes from names.size() and given to the adapter as the same
        // list object, which the reset at the end relies on.
        Comunes.createEstados(estados, names.size());
        AdapterDialog adapter = new AdapterDialog(activity, names, estados);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);

        for (int i = 0; i < names.size(); i++) {
            View row = adapter.getView(i, null, list);
            TextView text = row.findViewById(R.id.dialogText);
            assertEquals(names.get(i), text.getText().toString());
            assertTrue(shadowOf(text.getTypeface()).getFontDescription().getFamilyName()
                    .endsWith("fonts/kingthingschristmas.ttf"));
            // Row 1 is left unchecked, so the expected result ["pedos", "risas"] shows that
            // unchecked rows drop out and checked ones keep list order.
            if (i != 1) {
                ((CheckBox) row.findViewById(R.id.dialogCheckBox)).performClick();
            }
        }
        assertEquals(Arrays.asList("pedos", "risas"), adapter.getIntemsFilters());

        Comunes.reseteaEstado(estados);
        // No adapter method is called after the reset, so the empty list shows that
        // getIntemsFilters reads estados each time it is called.
        assertEquals(Collections.emptyList(), adapter.getIntemsFilters());
    }
}
