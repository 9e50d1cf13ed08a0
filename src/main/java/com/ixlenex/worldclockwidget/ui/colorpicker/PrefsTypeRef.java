package com.ixlenex.worldclockwidget.ui.colorpicker;

import com.ixlenex.worldclockwidget.WidgetSettings;

import e.a.a.a0;

/**
 * Type reference used to look up the preferences instance.
 */
public final class PrefsTypeRef extends a0<WidgetSettings> {
}
