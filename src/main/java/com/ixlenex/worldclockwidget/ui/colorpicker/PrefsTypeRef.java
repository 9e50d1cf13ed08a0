package com.ixlenex.worldclockwidget.ui.colorpicker;

import com.ixlenex.worldclockwidget.WidgetSettings;

import org.kodein.di.TypeReference;

/**
 * Type reference used to look up the preferences instance.
 */
public final class PrefsTypeRef extends TypeReference<WidgetSettings> {
}
