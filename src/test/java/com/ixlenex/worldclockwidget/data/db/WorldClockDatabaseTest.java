/*
 * Checks that time zones stored through WorldClockDatabase persist. Every step uses a new instance
 * on the same context, so results come from storage and not from instance state. Upserting the
 * same item twice keeps one copy, and removing an item drops only that item.
 */
package com.ixlenex.worldclockwidget.data.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ixlenex.worldclockwidget.data.item.TimeZoneItem;
import com.ixlenex.worldclockwidget.ui.recycler.TimeZone;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorldClockDatabaseTest {
    @Test
    public void storedTimeZonesComeBackAsItemsInAFreshInstance() {
        Context context = RuntimeEnvironment.getApplication();
        TimeZoneItem tokyo = new TimeZoneItem(new TimeZone("Asia/Tokyo", "JST", 540, 0), "Tokyo", "Japan");
        TimeZoneItem paris = new TimeZoneItem(new TimeZone("Europe/Paris", "CET", 60, 1), "Paris", "France");
        new WorldClockDatabase(context).insert(tokyo);
        new WorldClockDatabase(context).upsert(paris);
        new WorldClockDatabase(context).upsert(paris);
        // Items come back in the order they were added, with paris only once.
        assertEquals(Arrays.asList(tokyo, paris), new WorldClockDatabase(context).get());

        new WorldClockDatabase(context).remove(tokyo);
        assertEquals(Arrays.asList(paris), new WorldClockDatabase(context).get());
    }
}
