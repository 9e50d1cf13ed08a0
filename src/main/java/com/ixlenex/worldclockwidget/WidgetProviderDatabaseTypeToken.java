/*
 * Type token that WidgetProvider uses to resolve the bound WidgetDatabase.
 */
package com.ixlenex.worldclockwidget;

import com.ixlenex.worldclockwidget.data.db.WidgetDatabase;

import org.kodein.di.TypeReference;

public final class WidgetProviderDatabaseTypeToken extends TypeReference<WidgetDatabase> {}
