/*
 * Kodein type reference for WidgetDatabase, used by TimeZoneWidget.onReceive when inserting.
 */
package com.ixlenex.worldclockwidget.widgets;

import com.ixlenex.worldclockwidget.data.db.WidgetDatabase;

import org.kodein.di.TypeReference;

public final class WidgetDatabaseInsertToken extends TypeReference<WidgetDatabase> {}
