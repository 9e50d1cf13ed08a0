/*
 * Creates the WidgetDatabase for App's singleton binding. It passes the database a Context
 * resolved from the same container.
 */
package com.ixlenex.worldclockwidget;

import com.ixlenex.worldclockwidget.data.db.WidgetDatabase;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.TypesKt;
import org.kodein.di.bindings.NoArgSimpleBindingKodein;

final class DatabaseProvider extends Lambda<WidgetDatabase> implements Function1<NoArgSimpleBindingKodein, WidgetDatabase> {
    /**
     * A single stateless instance, which App hands to the singleton binding.
     */
    public static final DatabaseProvider INSTANCE = new DatabaseProvider();

    DatabaseProvider() {
        super(1);
    }

    @Override
    public final WidgetDatabase invoke(NoArgSimpleBindingKodein receiver) {
        // A null tag selects the untagged Context binding, which the imported Android module
        // supplies.
        return new WidgetDatabase(receiver.getDkodein().Instance(TypesKt.TT(new DatabaseContextTypeToken()), null));
    }
}
