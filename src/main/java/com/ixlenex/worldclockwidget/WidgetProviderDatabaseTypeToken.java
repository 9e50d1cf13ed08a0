package com.ixlenex.worldclockwidget;

import com.ixlenex.worldclockwidget.data.db.WidgetDatabase;

import e.a.a.a0;

/**
 * Type key used to look up the WidgetDatabase passed to the view model factory.
 */
public final class WidgetProviderDatabaseTypeToken extends a0<WidgetDatabase> {}
