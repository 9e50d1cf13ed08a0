package com.ixlenex.worldclockwidget;

import com.ixlenex.worldclockwidget.widgets.WidgetViewModelFactory;

import d.w.c.l;
import d.w.d.j;

import e.a.a.e0;
import e.a.a.h0.m;

/**
 * Builds the view model factory from the container's Context and a WidgetDatabase resolved through
 * its own binding.
 */
final class WidgetProvider extends j<WidgetViewModelFactory> implements l<m, WidgetViewModelFactory> {
    public static final WidgetProvider INSTANCE = new WidgetProvider();

    WidgetProvider() {
        super(1);
    }

    @Override
    public final WidgetViewModelFactory e(m receiver) {
        return new WidgetViewModelFactory(receiver.b().c(e0.c(new WidgetContextTypeToken()), null),
                receiver.b().c(e0.c(new WidgetProviderDatabaseTypeToken()), null));
    }
}
