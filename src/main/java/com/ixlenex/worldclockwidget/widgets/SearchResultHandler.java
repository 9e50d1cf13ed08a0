/*
 * Widget update built from the search screen's result. It parses the SEARCH_RESULT JSON into a
 * TimeZoneItem, stores it as the widget's time zone, and then refreshes the label from it.
 */
package com.ixlenex.worldclockwidget.widgets;

import android.content.Intent;

import com.google.gson.Gson;

import com.ixlenex.worldclockwidget.data.item.TimeZoneItem;
import com.ixlenex.worldclockwidget.data.item.Widget;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SearchResultHandler extends Lambda implements Function1 {
  final Intent intent;

  SearchResultHandler(Intent intent) {
    super(1);
    this.intent = intent;
  }

  @Override
  public final Object invoke(Object obj) {
    Widget widget = (Widget) obj;
    String stringExtra = this.intent.getStringExtra("SEARCH_RESULT");
    // A missing extra sets the time zone to null instead of keeping the old one.
    widget.setTimeZone(stringExtra != null ? (TimeZoneItem) new Gson().fromJson(stringExtra, new TimeZoneItemType().getType()) : null);
    TimeZoneItem timeZone = widget.getTimeZone();
    String city = timeZone != null ? timeZone.getCity() : null;
    // The label falls back in order: the new city, else the existing label, else an empty string.
    // For example, no result and no label gives "".
    if (city == null) {
      city = widget.getLabel();
    }
    if (city == null) {
      city = "";
    }
    widget.setLabel(city);
    return Unit.INSTANCE;
  }
}
