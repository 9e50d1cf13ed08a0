/*
 * Type token under which App binds the WidgetDatabase singleton.
 */
package com.ixlenex.worldclockwidget;

import com.ixlenex.worldclockwidget.data.db.WidgetDatabase;

import org.kodein.di.TypeReference;

public final class WidgetDatabaseTypeToken extends TypeReference<WidgetDatabase> {}
