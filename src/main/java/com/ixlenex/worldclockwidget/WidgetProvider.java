/*
 * Creates the WidgetViewModelFactory for App's singleton binding from two resolved values, a
 * Context and the WidgetDatabase.
 */
package com.ixlenex.worldclockwidget;

import com.ixlenex.worldclockwidget.widgets.WidgetViewModelFactory;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.TypesKt;
import org.kodein.di.bindings.NoArgSimpleBindingKodein;

final class WidgetProvider extends Lambda<WidgetViewModelFactory> implements Function1<NoArgSimpleBindingKodein, WidgetViewModelFactory> {
    /**
     * A single stateless instance, shared by the binding.
     */
    public static final WidgetProvider INSTANCE = new WidgetProvider();

    WidgetProvider() {
        super(1);
    }

    @Override
    public final WidgetViewModelFactory invoke(NoArgSimpleBindingKodein receiver) {
        // The database is resolved from the container rather than constructed here. The factory
        // therefore shares the singleton App binds, and resolving it creates that singleton if it
        // does not exist yet.
        return new WidgetViewModelFactory(receiver.getDkodein().Instance(TypesKt.TT(new WidgetContextTypeToken()), null),
                receiver.getDkodein().Instance(TypesKt.TT(new WidgetProviderDatabaseTypeToken()), null));
    }
}
