package com.ixlenex.worldclockwidget;

import com.ixlenex.worldclockwidget.widgets.WidgetViewModelFactory;

import e.a.a.a0;

/**
 * Captures the generic type so Kodein can key the view model factory binding.
 */
public final class WidgetTypeToken extends a0<WidgetViewModelFactory> {}
