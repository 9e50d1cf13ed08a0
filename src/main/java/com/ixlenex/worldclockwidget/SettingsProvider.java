/*
 * Creates the WidgetSettings for App's singleton binding from a Context that the container
 * resolves.
 */
package com.ixlenex.worldclockwidget;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.TypesKt;
import org.kodein.di.bindings.NoArgSimpleBindingKodein;

final class SettingsProvider extends Lambda<WidgetSettings> implements Function1<NoArgSimpleBindingKodein, WidgetSettings> {
    /**
     * A single stateless instance, shared by the binding.
     */
    public static final SettingsProvider INSTANCE = new SettingsProvider();

    SettingsProvider() {
        super(1);
    }

    @Override
    public final WidgetSettings invoke(NoArgSimpleBindingKodein receiver) {
        // A null tag selects the untagged Context binding, so settings use the same Context as the
        // database.
        return new WidgetSettings(receiver.getDkodein().Instance(TypesKt.TT(new SettingsContextTypeToken()), null));
    }
}
