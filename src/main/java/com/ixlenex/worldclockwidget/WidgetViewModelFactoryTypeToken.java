/*
 * Type token under which App binds the widget view model factory singleton.
 */
package com.ixlenex.worldclockwidget;

import com.ixlenex.worldclockwidget.widgets.WidgetViewModelFactory;

import org.kodein.di.TypeReference;

public final class WidgetViewModelFactoryTypeToken extends TypeReference<WidgetViewModelFactory> {}
