package com.ixlenex.worldclockwidget;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import com.ixlenex.worldclockwidget.data.item.TimeZoneItem;

import d.q;
import d.w.d.j;

import e.a.a.c0;
import e.a.a.e0;
import e.a.a.h0.m;
import e.a.a.h0.r;
import e.a.a.h0.y;
import e.a.a.k;
import e.a.a.l;
import e.a.a.o;
import e.a.a.t;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Kept by name through shrinking because the platform instantiates it from the manifest.
 */
@Keep
public final class App extends Application implements l {
    private final k kodein;

    public App() {
        // Registers the application's dependencies.
        final class Bindings extends j implements d.w.c.l {
            Bindings() {
                super(1);
            }

            @Override
            public Object e(Object o) {
                configure((k.g) o);
                return q.a;
            }

            public final void configure(k.g builder) {
                // Imports the Android module for this application, which supplies the Context the
                // providers below resolve.
                k.b_2.j(builder, org.kodein.di.android.x.b_2.a(App.this), false, 2, null);

                k.b_2.a_2 settingsBinder = builder.c(null, null);
                SettingsProvider settingsProvider = SettingsProvider.INSTANCE;
                r settingsScope = builder.b();
                c0 settingsContextType = builder.a();
                c0 settingsType = e0.c(new SettingsTypeToken());
                settingsBinder.a(new y<>(settingsScope, settingsContextType, settingsType, null, settingsProvider));

                k.b_2.a_2 databaseBinder = builder.c(null, null);
                DatabaseProvider databaseProvider = DatabaseProvider.INSTANCE;
                r databaseScope = builder.b();
                c0 databaseContextType = builder.a();
                c0 databaseType = e0.c(new WidgetDatabaseTypeToken());
                databaseBinder.a(new y<>(databaseScope, databaseContextType, databaseType, null, databaseProvider));

                // The list is re-read from the raw resource each time the provider runs; nothing
                // here caches it.
                k.b_2.a_2 timeZonesBinder = builder.c(null, null);

                // Reads the bundled time zone list and sorts it by city.
                final class TimeZonesProvider extends j<List<? extends TimeZoneItem>>
                        implements d.w.c.l<m, List<? extends TimeZoneItem>> {
                    TimeZonesProvider() {
                        super(1);
                    }

                    @Override
                    public final List<TimeZoneItem> e(m receiver) {
                        try {
                            Context context = App.this;
                            List list = new ArrayList<>();
                            InputStream stream = context.getResources()
                                    .openRawResource(R.raw.time_zones);
                            // Buffers the whole resource at once, sized by the bytes available up
                            // front.
                            int available = stream.available();
                            BufferedInputStream buffered = stream instanceof BufferedInputStream
                                    ? (BufferedInputStream) stream : new BufferedInputStream(stream, available);
                            InputStreamReader streamReader = new InputStreamReader(buffered);
                            JsonReader reader = new JsonReader(streamReader);
                            Gson gson = new GsonBuilder().create();
                            // The resource must be a top-level JSON array of time zone objects;
                            // any other shape throws from beginArray.
                            reader.beginArray();
                            while (reader.hasNext()) {
                                list.add(gson.fromJson(reader, TimeZoneItem.class));
                            }
                            reader.close();
                            // The result is a new list sorted by city; the parsed list is not
                            // returned.
                            return d.s.g.w(list, new CityComparator<>());
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    }

                    // Rethrows checked exceptions without declaring them.
                    private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                }
                TimeZonesProvider timeZonesProvider = new TimeZonesProvider();
                r timeZonesScope = builder.b();
                c0 timeZonesContextType = builder.a();
                c0 timeZonesType = e0.c(new TimeZoneListTypeToken());
                timeZonesBinder.a(new y<>(timeZonesScope, timeZonesContextType, timeZonesType, null, timeZonesProvider));

                k.b_2.a_2 factoryBinder = builder.c(null, null);
                WidgetProvider widgetProvider = WidgetProvider.INSTANCE;
                r factoryScope = builder.b();
                c0 factoryContextType = builder.a();
                c0 factoryType = e0.c(new WidgetTypeToken());
                factoryBinder.a(new y<>(factoryScope, factoryContextType, factoryType, null, widgetProvider));
            }
        }
        // Built eagerly in the constructor, before onCreate runs.
        kodein = k.c_2.b(k.d_4, false, new Bindings(), 1, null);
    }

    @Override
    public k getKodein() {
        return kodein;
    }

    @Override
    public o<?> getKodeinContext() {
        return l.a_2.a(this);
    }

    @Override
    public t getKodeinTrigger() {
        return l.a_2.b(this);
    }
}
