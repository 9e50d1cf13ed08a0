/*
 * Kodein type reference used to inject the WidgetSettings instance.
 */
package com.ixlenex.worldclockwidget.widgets;

import com.ixlenex.worldclockwidget.WidgetSettings;

import org.kodein.di.TypeReference;

public final class PrefsType extends TypeReference<WidgetSettings> {
}
