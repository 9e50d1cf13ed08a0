/*
 * Tests how WidgetDatabase keeps widgets in the "widgetSettings" shared preferences. The list is
 * written as a JSON array under the "widgets" key and read back by id. It is reset to an empty
 * array when the stored text can't be read as current widgets. Raw JSON put into that key through
 * the preferences is what the database reads next, so old or broken data can be planted directly.
 */
package com.ixlenex.worldclockwidget.data.db;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.ixlenex.worldclockwidget.data.item.Widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetDatabaseTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("widgetSettings", Context.MODE_PRIVATE);
    private final WidgetDatabase db = new WidgetDatabase(app);

    /**
     * Sets only the id and the label; every other field keeps Widget's defaults.
     */
    private static Widget widget(int id, String label) {
        Widget w = new Widget();
        w.setWidgetId(id);
        w.setLabel(label);
        return w;
    }

    @Test
    public void listIsJsonUnderWidgetsAndUpsertReplacesTheSameIdElseAppends() {
        db.upsert(widget(1, "old"));
        db.upsert(widget(2, "other"));
        // A second upsert with id 1 replaces the first entry where it stands, so the list stays at
        // two entries with id 1 still first.
        db.upsert(widget(1, "new"));

        JsonArray stored = JsonParser.parseString(prefs.getString("widgets", null)).getAsJsonArray();
        assertEquals(2, stored.size());
        assertEquals("new", stored.get(0).getAsJsonObject().get("label").getAsString());
        assertEquals(2, stored.get(1).getAsJsonObject().get("widgetId").getAsInt());
        assertEquals("new", db.get(1).getLabel());
        // Different labels, same id, same hash: the hash depends on the id.
        assertEquals(widget(1, "old").hashCode(), widget(1, "new").hashCode()); // equal by id
    }

    @Test
    public void unreadableDataOrAWidgetWithoutAlignmentEmptiesTheList() {
        String current = "{\"widgetId\":1,\"alignment\":\"RIGHT\"}";
        // Text that is not JSON, an entry with a null alignment, and a list whose second entry has
        // no alignment each make get() return empty and rewrite the key to "[]". A single bad
        // entry also drops the valid one beside it.
        for (String old : new String[] {"not json", "[{\"widgetId\":2,\"alignment\":null}]",
                "[" + current + ",{\"widgetId\":2,\"label\":\"older build\"}]"}) {
            prefs.edit().putString("widgets", old).commit();
            assertTrue(old, db.get().isEmpty());
            assertEquals(old, "[]", prefs.getString("widgets", null));
        }
        // The current-format entry on its own survives, so the resets above came from the bad
        // data.
        prefs.edit().putString("widgets", "[" + current + "]").commit();
        assertEquals(1, db.get().size());
    }
}
