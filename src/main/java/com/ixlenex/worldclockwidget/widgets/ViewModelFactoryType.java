/*
 * Kodein type reference used to inject the WidgetViewModelFactory.
 */
package com.ixlenex.worldclockwidget.widgets;

import org.kodein.di.TypeReference;

public final class ViewModelFactoryType extends TypeReference<WidgetViewModelFactory> {
}
