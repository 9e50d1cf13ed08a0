/*
 * A PrefsList of TimeZoneItem entries. The constructor passes the ArrayList<TimeZoneItem> type to
 * the base class and sets the name that getDATABASE returns.
 */
package com.ixlenex.worldclockwidget.data.db;

import android.content.Context;

import androidx.annotation.Keep;

import app.cache.PrefsList;
import com.google.gson.reflect.TypeToken;

import com.ixlenex.worldclockwidget.data.item.TimeZoneItem;

import java.util.ArrayList;

@Keep
public final class WorldClockDatabase extends PrefsList<TimeZoneItem> {
    private final String DATABASE;

    @Override
    public String getDATABASE() {
        return DATABASE;
    }

    public WorldClockDatabase(Context context) {
        // The anonymous TypeToken subclass keeps the generic list type available at runtime.
        super(context, new TypeToken<ArrayList<TimeZoneItem>>() {}.getType());
        DATABASE = "WORLD_CLOCK_DATABASE";
    }
}
