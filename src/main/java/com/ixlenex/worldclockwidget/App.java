/*
 * Builds the application's dependency container once, in the constructor, and exposes it to
 * Android components through the KodeinAware methods. The container first imports the Android
 * module for this application. It then binds four singletons: widget settings, the widget
 * database, the bundled time zone list sorted by city, and a widget view model factory. The
 * settings, database and factory providers each resolve a Context from the same container, and the
 * factory also resolves the bound WidgetDatabase. Each value is created by its provider the first
 * time it is resolved and is then reused.
 */
package com.ixlenex.worldclockwidget;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import com.ixlenex.worldclockwidget.data.item.TimeZoneItem;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.Kodein;
import org.kodein.di.KodeinAware;
import org.kodein.di.KodeinContext;
import org.kodein.di.KodeinTrigger;
import org.kodein.di.TypeToken;
import org.kodein.di.TypesKt;
import org.kodein.di.bindings.NoArgSimpleBindingKodein;
import org.kodein.di.bindings.Scope;
import org.kodein.di.bindings.Singleton;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class App extends Application implements KodeinAware {
    /**
     * Built once in the constructor and returned unchanged by getKodein.
     */
    private final Kodein kodein;

    public App() {
        // Registers the application's dependencies.
        final class Bindings extends Lambda implements Function1 {
            Bindings() {
                // Arity 1: the function takes one argument, the builder.
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                // Kodein passes the builder as an untyped argument, so it is cast before the real
                // work is done in configure.
                configure((Kodein.MainBuilder) o);
                // A Kotlin function returning nothing must still return Unit.INSTANCE.
                return Unit.INSTANCE;
            }

            public final void configure(Kodein.MainBuilder builder) {
                // Imports the Android module for this application, which supplies the Context the
                // providers below resolve.
                // (import is a Java keyword, so the one module goes through importAll.)
                builder.importAll(new Kodein.Module[] {org.kodein.di.android.x.ModuleKt.androidXModule(App.this)}, false);

                // Starts a binding with no tag. The bound type comes from the Singleton passed to
                // from below.
                Kodein.Builder.DirectBinder settingsBinder = builder.Bind(null, null);
                SettingsProvider settingsProvider = SettingsProvider.INSTANCE;
                Scope settingsScope = builder.getScope();
                TypeToken settingsContextType = builder.getContextType();
                // Fixes the bound type as WidgetSettings. Consumers look the binding up by this
                // type.
                TypeToken settingsType = TypesKt.TT(new SettingsTypeToken());
                // Pairs the provider with the builder's current scope and context type, so one
                // WidgetSettings instance is created and then shared.
                settingsBinder.from(new Singleton<>(settingsScope, settingsContextType, settingsType, null, true, settingsProvider));

                Kodein.Builder.DirectBinder databaseBinder = builder.Bind(null, null);
                DatabaseProvider databaseProvider = DatabaseProvider.INSTANCE;
                Scope databaseScope = builder.getScope();
                TypeToken databaseContextType = builder.getContextType();
                TypeToken databaseType = TypesKt.TT(new WidgetDatabaseTypeToken());
                // Same pattern as the settings binding, keyed by the WidgetDatabase type. Every
                // consumer gets one shared database object.
                databaseBinder.from(new Singleton<>(databaseScope, databaseContextType, databaseType, null, true, databaseProvider));

                Kodein.Builder.DirectBinder timeZonesBinder = builder.Bind(null, null);

                // Reads the bundled time zone list and sorts it by city.
                final class TimeZonesProvider extends Lambda<List<? extends TimeZoneItem>>
                        implements Function1<NoArgSimpleBindingKodein, List<? extends TimeZoneItem>> {
                    TimeZonesProvider() {
                        super(1);
                    }

                    @Override
                    public final List<TimeZoneItem> invoke(NoArgSimpleBindingKodein receiver) {
                        try {
                            Context context = App.this;
                            List list = new ArrayList<>();
                            InputStream stream = context.getResources()
                                    .openRawResource(R.raw.time_zones);
                            // The estimate of readable bytes is used as the buffer size when the
                            // stream has to be wrapped.
                            int available = stream.available();
                            // A stream that is already buffered is reused as is. Any other stream
                            // is wrapped.
                            BufferedInputStream buffered = stream instanceof BufferedInputStream
                                    ? (BufferedInputStream) stream : new BufferedInputStream(stream, available);
                            InputStreamReader streamReader = new InputStreamReader(buffered);
                            JsonReader reader = new JsonReader(streamReader);
                            Gson gson = new GsonBuilder().create();
                            // The resource must hold a top-level JSON array. Gson reads each
                            // element straight from the reader as one TimeZoneItem, so the whole
                            // file is never built into a tree.
                            reader.beginArray();
                            while (reader.hasNext()) {
                                list.add(gson.fromJson(reader, TimeZoneItem.class));
                            }
                            // Closing the JsonReader also closes the reader and the streams
                            // beneath it.
                            reader.close();
                            // sortedWith returns a new list ordered by city. For example, Tokyo,
                            // Berlin, Lima come back as Berlin, Lima, Tokyo.
                            return CollectionsKt.sortedWith(list, new CityComparator<>());
                        } catch (Throwable thrown) {
                            // rethrow never returns, so this throw only satisfies the compiler.
                            // The caller that resolved the list receives the original exception,
                            // unwrapped.
                            throw rethrow(thrown);
                        }
                    }

                    // Rethrows checked exceptions without declaring them.
                    private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                        // The cast to T is erased at runtime, so it cannot fail, and the original
                        // throwable leaves as is.
                        throw (T) thrown;
                    }
                }
                TimeZonesProvider timeZonesProvider = new TimeZonesProvider();
                Scope timeZonesScope = builder.getScope();
                TypeToken timeZonesContextType = builder.getContextType();
                TypeToken timeZonesType = TypesKt.TT(new TimeZoneListTypeToken());
                // As a singleton, the list is read and sorted only once. Later lookups get the
                // same sorted list.
                timeZonesBinder.from(new Singleton<>(timeZonesScope, timeZonesContextType, timeZonesType, null, true, timeZonesProvider));

                Kodein.Builder.DirectBinder factoryBinder = builder.Bind(null, null);
                WidgetProvider widgetProvider = WidgetProvider.INSTANCE;
                Scope factoryScope = builder.getScope();
                TypeToken factoryContextType = builder.getContextType();
                TypeToken factoryType = TypesKt.TT(new WidgetViewModelFactoryTypeToken());
                // Binds the view model factory the same way, keyed by the WidgetViewModelFactory
                // type.
                factoryBinder.from(new Singleton<>(factoryScope, factoryContextType, factoryType, null, true, widgetProvider));
            }
        }
        // Runs configure once on a fresh builder. The false argument keeps a second binding of the
        // same type from being accepted silently.
        kodein = Kodein.Companion.invoke(false, new Bindings());
    }

    @Override
    public Kodein getKodein() {
        return kodein;
    }

    @Override
    public KodeinContext<?> getKodeinContext() {
        // A Java class must call KodeinAware's default implementation explicitly.
        return KodeinAware.DefaultImpls.getKodeinContext(this);
    }

    @Override
    public KodeinTrigger getKodeinTrigger() {
        // Delegates to the interface default for the same reason as getKodeinContext.
        return KodeinAware.DefaultImpls.getKodeinTrigger(this);
    }
}
