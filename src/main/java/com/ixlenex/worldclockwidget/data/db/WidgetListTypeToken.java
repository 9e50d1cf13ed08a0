/*
 * Carries the generic ArrayList<Widget> type so Gson can deserialize a list of widgets.
 */
package com.ixlenex.worldclockwidget.data.db;

import com.google.gson.reflect.TypeToken;

import com.ixlenex.worldclockwidget.data.item.Widget;

import java.util.ArrayList;

public final class WidgetListTypeToken extends TypeToken<ArrayList<Widget>> {
}
