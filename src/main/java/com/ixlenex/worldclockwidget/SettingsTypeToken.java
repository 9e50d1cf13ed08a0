package com.ixlenex.worldclockwidget;

import e.a.a.a0;

/**
 * Captures the generic type so Kodein can key the settings binding.
 */
public final class SettingsTypeToken extends a0<WidgetSettings> {}
