package com.ixlenex.worldclockwidget;

import com.ixlenex.worldclockwidget.data.db.WidgetDatabase;

import e.a.a.a0;

/**
 * Captures the generic type so Kodein can key the database binding.
 */
public final class WidgetDatabaseTypeToken extends a0<WidgetDatabase> {}
