package com.ixlenex.worldclockwidget;

import com.ixlenex.worldclockwidget.data.db.WidgetDatabase;

import d.w.c.l;
import d.w.d.j;

import e.a.a.e0;
import e.a.a.h0.m;

/**
 * Creates a new WidgetDatabase each time it runs, reading the Context from the container.
 */
final class DatabaseProvider extends j<WidgetDatabase> implements l<m, WidgetDatabase> {
    public static final DatabaseProvider INSTANCE = new DatabaseProvider();

    DatabaseProvider() {
        super(1);
    }

    @Override
    public final WidgetDatabase e(m receiver) {
        return new WidgetDatabase(receiver.b().c(e0.c(new DatabaseContextTypeToken()), null));
    }
}
