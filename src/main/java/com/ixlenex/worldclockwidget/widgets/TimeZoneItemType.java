/*
 * Gson type token for parsing a TimeZoneItem from the search result JSON.
 */
package com.ixlenex.worldclockwidget.widgets;

import com.ixlenex.worldclockwidget.data.item.TimeZoneItem;

import com.google.gson.reflect.TypeToken;

public final class TimeZoneItemType extends TypeToken<TimeZoneItem> {
}
