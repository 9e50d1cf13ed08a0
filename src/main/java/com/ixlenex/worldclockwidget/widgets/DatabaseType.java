/*
 * Kodein type reference used to inject the WidgetDatabase instance.
 */
package com.ixlenex.worldclockwidget.widgets;

import com.ixlenex.worldclockwidget.data.db.WidgetDatabase;

import org.kodein.di.TypeReference;

public final class DatabaseType extends TypeReference<WidgetDatabase> {
}
