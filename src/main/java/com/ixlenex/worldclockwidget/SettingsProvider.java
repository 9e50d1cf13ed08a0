package com.ixlenex.worldclockwidget;

import d.w.c.l;
import d.w.d.j;

import e.a.a.e0;
import e.a.a.h0.m;

/**
 * Creates a new WidgetSettings from the container's Context each time it runs.
 */
final class SettingsProvider extends j<WidgetSettings> implements l<m, WidgetSettings> {
    public static final SettingsProvider INSTANCE = new SettingsProvider();

    SettingsProvider() {
        super(1);
    }

    @Override
    public final WidgetSettings e(m receiver) {
        return new WidgetSettings(receiver.b().c(e0.c(new SettingsContextTypeToken()), null));
    }
}
