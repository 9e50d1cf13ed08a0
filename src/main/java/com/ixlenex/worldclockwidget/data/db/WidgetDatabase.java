package com.ixlenex.worldclockwidget.data.db;

import android.content.Context;

import androidx.annotation.Keep;

import app.cache.PrefsList;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.ixlenex.worldclockwidget.data.item.Widget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stores the widget list as JSON under "widgets" in the same preferences file as WidgetSettings.
 */
@Keep
public final class WidgetDatabase extends PrefsList<Widget> {
    private final String DATABASE;
    private final String DATABASE_DATA;

    @Override
    public ArrayList<Widget> get() {
        String json = this.getPrefs().getString(this.getDATABASE_DATA(), null);
        ArrayList<Widget> widgets;

        try {
            // Parsed once: the widgets are read from the tree, whose keys are checked below.
            JsonArray stored = json == null ? new JsonArray() : JsonParser.parseString(json).getAsJsonArray();
            if (json == null || (widgets = new Gson().fromJson(stored, new WidgetListTypeToken().getType())) == null) {
                widgets = new ArrayList<>();
            }

            // Widgets stored without an alignment come from an older build.
            boolean fromOldBuild = false;
            // A single widget without an alignment discards the whole list, not just that entry.
            // Gson fills a missing key from Widget's Kotlin defaults, so the stored key is checked too.
            int index = 0;
            for (Widget widget : widgets) {
                if (widget.getAlignment() == null || !stored.get(index++).getAsJsonObject().has("alignment")) {
                    fromOldBuild = true;
                    break;
                }
            }

            if (fromOldBuild) {
                throw new IllegalStateException("From old build.");
            }
            return widgets;
        } catch (Exception e) {
            // Unreadable or outdated data: start over with an empty list.
            this.removeAll();
            // An empty list is saved before reading again, so the recursive get finds no widgets
            // and returns.
            this.save(new ArrayList<>());
            ArrayList<Widget> newProducts = this.get();
            return newProducts;
        }
    }

    /**
     * Returns the first widget with a matching id, or null if none matches; entries with a null id
     * never match.
     */
    public final Widget get(int id) {
        ArrayList<Widget> widgets = this.get();
        Widget found = null;
        Iterator<Widget> iterator = widgets.iterator();

        while (iterator.hasNext()) {
            Widget widget = iterator.next();
            Integer widgetId = widget.getWidgetId();
            if (widgetId != null && widgetId == id) {
                found = widget;
                break;
            }
        }

        return found;
    }

    /**
     * Drops every widget with this id and keeps those with a null id; saving happens even if
     * nothing was removed.
     */
    public final void remove(int id) {
        ArrayList<Widget> widgets = this.get();
        List<Widget> remaining = new ArrayList<>();

        for (Widget widget : widgets) {
            Integer widgetId = widget.getWidgetId();
            if (!(widgetId != null && widgetId == id)) {
                remaining.add(widget);
            }
        }

        this.save(remaining);
    }

    @Override
    public String getDATABASE() {
        return this.DATABASE;
    }

    @Override
    public String getDATABASE_DATA() {
        return this.DATABASE_DATA;
    }

    public WidgetDatabase(Context context) {
        super(context, new TypeToken<ArrayList<Widget>>() {}.getType());
        DATABASE = "widgetSettings";
        DATABASE_DATA = "widgets";
    }
}
